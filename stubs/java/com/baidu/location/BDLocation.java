/* Stand-in for the Baidu location/map SDK (not served by any registry): only the members this app calls. */
package com.baidu.location;

/**
 * A location fix. Location types as the SDK reports them: 61 GPS, 161 network, 62 failure.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeCriteriaException = 62;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private String city;
    private String province;
    private String addrStr;

    public BDLocation() {
    }

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
}
