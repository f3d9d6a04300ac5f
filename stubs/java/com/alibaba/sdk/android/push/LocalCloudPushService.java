// Part of the stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push), a vendor SDK that
// no registry serves: the CloudPushService that PushServiceFactory hands out, working on this
// device only. register makes a device id here (kept in the app's preferences); account, aliases
// and the channel switch are recorded. Nothing reaches a push server: a test or the start command
// sends a notification or message with the static send... methods, which hand it to the app's
// registered AliyunMessageIntentService subclass when the device is registered and its channel is
// on. Results of the service calls come back on the main thread, after the call returns, as from
// the real channel. A tap while the app is closed opens its launcher activity with the extras as
// the JSON string "extraMap".
package com.alibaba.sdk.android.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class LocalCloudPushService implements CloudPushService {

    private static final String TAG = "LocalCloudPushService";
    private static final String PREFS = "local_push_service";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_CHANNEL_ON = "channel_on";

    private static final LocalCloudPushService INSTANCE = new LocalCloudPushService();

    private Application application;
    private String appKey;
    private String appSecret;
    private String deviceId;
    private String account;
    private final Set<String> aliases = new LinkedHashSet<>();
    private Class<? extends AliyunMessageIntentService> serviceClass;
    private int logLevel;
    private int messageSeq;

    private LocalCloudPushService() {
    }

    public static LocalCloudPushService get() {
        return INSTANCE;
    }

    /** Called by PushServiceFactory.init. */
    public synchronized void init(Application application, String appKey, String appSecret) {
        this.application = application;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public void register(Context context, CommonCallback callback) {
        String failure = null;
        synchronized (this) {
            if (application == null) {
                failure = "PushServiceFactory.init was not called";
            } else if (isEmpty(appKey) || isEmpty(appSecret)) {
                failure = "appKey and appSecret are required";
            } else {
                SharedPreferences prefs = prefs();
                String id = prefs.getString(KEY_DEVICE_ID, null);
                if (id == null) {
                    // A random UUID with its dashes dropped (32 hex characters) is made once and
                    // then read back from the preferences; the SDK's device id comes from its
                    // server instead.
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_DEVICE_ID, id).apply();
                }
                deviceId = id;
            }
        }
        if (failure != null) {
            fail(callback, "register_failed", failure);
        } else {
            succeed(callback, deviceId);
        }
    }

    @Override
    public synchronized String getDeviceId() {
        return deviceId;
    }

    @Override
    public synchronized void setLogLevel(int level) {
        // The level is only stored and nothing here reads it, while the SDK uses it to set how
        // much it logs.
        logLevel = level;
    }

    @Override
    public synchronized void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    @Override
    public void checkPushChannelStatus(CommonCallback callback) {
        if (!isRegistered()) {
            fail(callback, "not_registered", "the device is not registered");
            return;
        }
        succeed(callback, isChannelOn() ? "on" : "off");
    }

    @Override
    public void turnOnPushChannel(CommonCallback callback) {
        setChannel(true, callback);
    }

    @Override
    public void turnOffPushChannel(CommonCallback callback) {
        setChannel(false, callback);
    }

    private void setChannel(boolean on, CommonCallback callback) {
        if (!isRegistered()) {
            fail(callback, "not_registered", "the device is not registered");
            return;
        }
        synchronized (this) {
            prefs().edit().putBoolean(KEY_CHANNEL_ON, on).apply();
        }
        succeed(callback, on ? "on" : "off");
    }

    @Override
    public void bindAccount(String account, CommonCallback callback) {
        if (!isRegistered()) {
            fail(callback, "not_registered", "the device is not registered");
            return;
        }
        if (isEmpty(account)) {
            fail(callback, "invalid_account", "the account is empty");
            return;
        }
        synchronized (this) {
            this.account = account;
        }
        succeed(callback, account);
    }

    @Override
    public void unbindAccount(CommonCallback callback) {
        if (!isRegistered()) {
            fail(callback, "not_registered", "the device is not registered");
            return;
        }
        synchronized (this) {
            account = null;
        }
        succeed(callback, "unbind");
    }

    @Override
    public void addAlias(String alias, CommonCallback callback) {
        if (!isRegistered()) {
            fail(callback, "not_registered", "the device is not registered");
            return;
        }
        if (isEmpty(alias)) {
            fail(callback, "invalid_alias", "the alias is empty");
            return;
        }
        synchronized (this) {
            aliases.add(alias);
        }
        succeed(callback, alias);
    }

    @Override
    public void removeAlias(String alias, CommonCallback callback) {
        if (!isRegistered()) {
            fail(callback, "not_registered", "the device is not registered");
            return;
        }
        synchronized (this) {
            if (alias == null) {
                aliases.clear();
            } else {
                aliases.remove(alias);
            }
        }
        succeed(callback, alias);
    }

    /** The account bound on this device, or null. */
    public synchronized String getAccount() {
        return account;
    }

    public synchronized Set<String> getAliases() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(aliases));
    }

    // ---- sending, for tests and the start command ----

    /**
     * A notification arrives and is shown: the app's service gets onNotification. target null
     * means this device; otherwise it must be the bound account or one of the aliases.
     * Returns whether the app's service got it.
     */
    public static boolean sendNotification(String target, String title, String summary, Map<String, String> extras) {
        AliyunMessageIntentService service = INSTANCE.receiver(target);
        if (service == null) {
            return false;
        }
        service.onNotification(INSTANCE.application, title, summary, copy(extras));
        return true;
    }

    /** A notification arrives while the app is in front and is not shown: onNotificationReceivedInApp (open type 1, open the app). */
    public static boolean sendNotificationInApp(String target, String title, String summary, Map<String, String> extras) {
        AliyunMessageIntentService service = INSTANCE.receiver(target);
        if (service == null) {
            return false;
        }
        service.onNotificationReceivedInApp(INSTANCE.application, title, summary, copy(extras), 1, null, null);
        return true;
    }

    /** The user taps a shown notification: onNotificationOpened with the extras as a JSON object string. */
    public static boolean openNotification(String title, String summary, Map<String, String> extras) {
        AliyunMessageIntentService service = INSTANCE.receiver(null);
        if (service == null) {
            return false;
        }
        service.onNotificationOpened(INSTANCE.application, title, summary, toJson(extras));
        return true;
    }

    /**
     * The user taps a shown notification while the app is closed: the app's launcher activity
     * starts with the extras as the JSON string "extraMap", and the service gets
     * onNotificationOpened.
     */
    public static boolean openNotificationWhileClosed(String title, String summary, Map<String, String> extras) {
        AliyunMessageIntentService service = INSTANCE.receiver(null);
        if (service == null) {
            return false;
        }
        Application app = INSTANCE.application;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launch.putExtra("extraMap", toJson(extras));
            app.startActivity(launch);
        }
        service.onNotificationOpened(app, title, summary, toJson(extras));
        return true;
    }

    /** The user taps a notification that has no open action: onNotificationClickedWithNoAction. */
    public static boolean clickNotificationWithNoAction(String title, String summary, Map<String, String> extras) {
        AliyunMessageIntentService service = INSTANCE.receiver(null);
        if (service == null) {
            return false;
        }
        service.onNotificationClickedWithNoAction(INSTANCE.application, title, summary, toJson(extras));
        return true;
    }

    /** The user swipes a notification away: onNotificationRemoved. */
    public static boolean removeNotification(String messageId) {
        AliyunMessageIntentService service = INSTANCE.receiver(null);
        if (service == null) {
            return false;
        }
        service.onNotificationRemoved(INSTANCE.application, messageId);
        return true;
    }

    /** A pass-through message (not shown): onMessage with a CPushMessage carrying a new message id and the app key. */
    public static boolean sendMessage(String target, String title, String content) {
        AliyunMessageIntentService service = INSTANCE.receiver(target);
        if (service == null) {
            return false;
        }
        String messageId;
        String appId;
        synchronized (INSTANCE) {
            // The id is the device id, a dash and a counter that starts from zero in each process
            // because it is never saved, so the first message after a start is always
            // "<deviceId>-1". In the SDK the server assigns message ids.
            messageId = INSTANCE.deviceId + "-" + (++INSTANCE.messageSeq);
            appId = INSTANCE.appKey;
        }
        service.onMessage(INSTANCE.application, new CPushMessage(messageId, appId, title, content));
        return true;
    }

    private AliyunMessageIntentService receiver(String target) {
        Class<? extends AliyunMessageIntentService> cls;
        synchronized (this) {
            if (deviceId == null) {
                Log.i(TAG, "not delivered: the device is not registered");
                return null;
            }
            if (!prefs().getBoolean(KEY_CHANNEL_ON, true)) {
                Log.i(TAG, "not delivered: the push channel is off");
                return null;
            }
            if (target != null && !target.equals(account) && !aliases.contains(target)) {
                Log.i(TAG, "not delivered: " + target + " is neither the bound account nor an alias");
                return null;
            }
            cls = serviceClass;
        }
        if (cls == null) {
            Log.i(TAG, "not delivered: no push intent service is set");
            return null;
        }
        try {
            // Each delivery builds a fresh instance through the no-argument constructor and only
            // attaches the application as its context, so onCreate never runs; a subclass without
            // that constructor ends in IllegalStateException. The SDK instead starts the service
            // declared in the manifest through the system.
            AliyunMessageIntentService service = cls.getDeclaredConstructor().newInstance();
            service.attachForDelivery(application);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    private synchronized boolean isRegistered() {
        return deviceId != null;
    }

    private synchronized boolean isChannelOn() {
        return prefs().getBoolean(KEY_CHANNEL_ON, true);
    }

    private SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Map<String, String> copy(Map<String, String> extras) {
        return extras == null ? new HashMap<String, String>() : new HashMap<>(extras);
    }

    private static String toJson(Map<String, String> extras) {
        return extras == null ? "{}" : new JSONObject(extras).toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static void succeed(final CommonCallback callback, final String response) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private static void fail(final CommonCallback callback, final String code, final String message) {
        Log.i(TAG, code + ": " + message);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message);
            }
        });
    }

    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
