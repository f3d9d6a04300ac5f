// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation), a vendor SDK that no
// registry serves. LocationClient fills it from the stub.location setting; no address is looked up.
package com.baidu.location;

public class BDLocation {

    /** Loc type of a fix taken from the stub.location setting. */
    public static final int TYPE_SETTING = 1;
    /** Loc type when there is no fix (setting missing or unreadable). */
    public static final int TYPE_NONE = 0;

    private final int locType;
    private final String locTypeDescription;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    BDLocation(int locType, String locTypeDescription, double latitude, double longitude, float radius,
               String province, String city, String district, String street) {
        this.locType = locType;
        this.locTypeDescription = locTypeDescription;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
