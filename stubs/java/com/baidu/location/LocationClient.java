// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), a vendor SDK
// that no registry serves. The position comes from a setting, the system property stub.location:
//     -Dstub.location=lat,lng[,city[,district[,street[,province]]]]
// e.g. -Dstub.location=31.23,121.47,CityName,DistrictName,StreetName. Nothing is looked up: the
// fix carries exactly these numbers and names (names only when the option asks for the address).
// Without the setting, or with numbers that don't parse, the listeners get a fix without a
// position (loc type BDLocation.TYPE_NONE) and a diagnostic message. Fixes are delivered on the
// main thread after start()/requestLocation() return, and again every scan span while started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String SETTING = "stub.location";

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report(readFix());
            int span = option.scanSpan;
            if (started && span >= 1000) {
                handler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    /** Asks a started client for a fix now: 0 when accepted, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(deliver);
        handler.post(deliver);
        return 0;
    }

    private void report(BDLocation location) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            if (location.getLocType() == BDLocation.TYPE_NONE) {
                listener.onLocDiagnosticMessage(location.getLocType(), 0, location.getLocTypeDescription());
            }
            listener.onReceiveLocation(location);
            if (!started) {
                // a listener stopped the client
                break;
            }
        }
    }

    private BDLocation readFix() {
        String setting = System.getProperty(SETTING);
        if (setting == null || setting.trim().isEmpty()) {
            return none("no position: the " + SETTING + " setting is not set");
        }
        String[] parts = setting.split(",", -1);
        if (parts.length < 2) {
            return none("no position: " + SETTING + " needs lat,lng");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return none("no position: " + SETTING + " has no numbers in " + setting);
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            return none("no position: " + SETTING + " is out of range: " + setting);
        }
        boolean address = option.needAddress;
        // The radius passed here is always 0, while the real SDK fills it with the fix's estimated
        // accuracy in metres.
        return new BDLocation(BDLocation.TYPE_SETTING, "position from the " + SETTING + " setting",
                lat, lng, 0f,
                address ? part(parts, 5) : null,
                address ? part(parts, 2) : null,
                address ? part(parts, 3) : null,
                address ? part(parts, 4) : null);
    }

    private static String part(String[] parts, int i) {
        if (i >= parts.length) {
            return null;
        }
        String s = parts[i].trim();
        return s.isEmpty() ? null : s;
    }

    private static BDLocation none(String why) {
        return new BDLocation(BDLocation.TYPE_NONE, why, 0d, 0d, 0f,
                null, null, null, null);
    }
}
