/*
 * Holds the measurements of one network request as a mutable bean with a getter and setter per
 * field. The fields cover the request's identity and endpoint, its timings, response size and
 * status, carrier, radio and location details, the query and response text, and an error
 * description. Every field is a String or a boxed number, so an unset value stays null rather than
 * turning into zero. The status field carries an annotation that excludes it from fastjson
 * serialization, but it still has accessors.
 */
package com.velralio.walleapm.harvest.elongimpl.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.walleapm.harvest.NetBean;

import java.io.Serializable;

public class ElongNetMesInfo extends NetBean implements Serializable {


    /**
     * This is the only field the one-argument constructor sets; all others start as null.
     */
    private String requestID;

    private String requestHost;

    private String serverIP;

    private String dnsHost;

    private String serviceURL;
    /**
     * Port, like isWebView, longitude and latitude, is kept as text, so this class does no parsing
     * or range checking on it.
     */
    private String port;
    private String scheme;
    private String isWebView;
    /**
     * No unit is fixed here or for the Double timings below; the values are stored and returned
     * exactly as given.
     */
    private Long startRequestTime;

    private Double dnsTime;

    private Double connectionTime;

    private Double firstPacketTime;

    private Double totalTime;
    /**
     * This is boxed, so a missing size stays null rather than becoming 0.
     */
    private Long totalResponseBytes;

    /**
     * Being an Integer, a null here can be told apart from every real status code.
     */
    private Integer httpStatusCode;
    private String httpMethod;
    private String mobileCarrier;
    private String radioAccessTechnology;

    private String currentCountry;

    private String currentProvince;

    private String currentCity;

    private String deviceIPAddress;

    /**
     * The query, headers and response body are stored whole as strings, so a bean's size follows
     * the size of the response it records.
     */
    private String queryStr;

    private String responseHeader;

    private String responseStr;

    private String networkErrorDes;
    private String longitude;
    private String latitude;
    private String networkType;
    /**
     * Fastjson leaves this field out of the JSON it writes, while Java serialization and the
     * accessors still carry it.
     */
    @JSONField(serialize =false)
    private Integer status;

    /**
     * This constructor builds an empty bean that callers or frameworks can then fill through the
     * setters.
     */
    public ElongNetMesInfo(){}
    public ElongNetMesInfo(String requestID){
        this.requestID = requestID;
    }

    /**
     * The 30 arguments are assigned in declaration order. Because many adjacent parameters share a
     * type (String, Double), swapping two of them still compiles, so check the order at each call.
     */
    public ElongNetMesInfo(String requestID, String requestHost, String serverIP, String dnsHost, String serviceURL, String port, String scheme, String isWebView, Long startRequestTime, Double dnsTime, Double connectionTime, Double firstPacketTime, Double totalTime, Long totalResponseBytes, Integer httpStatusCode, String httpMethod, String mobileCarrier, String radioAccessTechnology, String currentCountry, String currentProvince, String currentCity, String deviceIPAddress, String queryStr, String responseHeader, String responseStr, String networkErrorDes, String longitude, String latitude, String networkType, Integer status) {
        this.requestID = requestID;
        this.requestHost = requestHost;
        this.serverIP = serverIP;
        this.dnsHost = dnsHost;
        this.serviceURL = serviceURL;
        this.port = port;
        this.scheme = scheme;
        this.isWebView = isWebView;
        this.startRequestTime = startRequestTime;
        this.dnsTime = dnsTime;
        this.connectionTime = connectionTime;
        this.firstPacketTime = firstPacketTime;
        this.totalTime = totalTime;
        this.totalResponseBytes = totalResponseBytes;
        this.httpStatusCode = httpStatusCode;
        this.httpMethod = httpMethod;
        this.mobileCarrier = mobileCarrier;
        this.radioAccessTechnology = radioAccessTechnology;
        this.currentCountry = currentCountry;
        this.currentProvince = currentProvince;
        this.currentCity = currentCity;
        this.deviceIPAddress = deviceIPAddress;
        this.queryStr = queryStr;
        this.responseHeader = responseHeader;
        this.responseStr = responseStr;
        this.networkErrorDes = networkErrorDes;
        this.longitude = longitude;
        this.latitude = latitude;
        this.networkType = networkType;
        this.status = status;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public String getRequestHost() {
        return requestHost;
    }

    public void setRequestHost(String requestHost) {
        this.requestHost = requestHost;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getDnsHost() {
        return dnsHost;
    }

    public void setDnsHost(String dnsHost) {
        this.dnsHost = dnsHost;
    }

    public String getServiceURL() {
        return serviceURL;
    }

    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * With the getter named getIsWebView, getter-based serializers derive the property name
     * isWebView.
     */
    public String getIsWebView() {
        return isWebView;
    }

    public void setIsWebView(String isWebView) {
        this.isWebView = isWebView;
    }

    /**
     * This returns the boxed value, so unboxing a null into a long throws a NullPointerException.
     */
    public Long getStartRequestTime() {
        return startRequestTime;
    }

    public void setStartRequestTime(Long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    /**
     * A null here means the timing was not set; assigning it to a double throws on unboxing.
     */
    public Double getDnsTime() {
        return dnsTime;
    }

    public void setDnsTime(Double dnsTime) {
        this.dnsTime = dnsTime;
    }

    public Double getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(Double connectionTime) {
        this.connectionTime = connectionTime;
    }

    public Double getFirstPacketTime() {
        return firstPacketTime;
    }

    public void setFirstPacketTime(Double firstPacketTime) {
        this.firstPacketTime = firstPacketTime;
    }

    public Double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Double totalTime) {
        this.totalTime = totalTime;
    }

    public Long getTotalResponseBytes() {
        return totalResponseBytes;
    }

    public void setTotalResponseBytes(Long totalResponseBytes) {
        this.totalResponseBytes = totalResponseBytes;
    }

    /**
     * Callers that compare this with == against another Integer compare references, so use equals
     * or unbox after a null check.
     */
    public Integer getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(Integer httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getMobileCarrier() {
        return mobileCarrier;
    }

    public void setMobileCarrier(String mobileCarrier) {
        this.mobileCarrier = mobileCarrier;
    }

    public String getRadioAccessTechnology() {
        return radioAccessTechnology;
    }

    public void setRadioAccessTechnology(String radioAccessTechnology) {
        this.radioAccessTechnology = radioAccessTechnology;
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public void setCurrentCountry(String currentCountry) {
        this.currentCountry = currentCountry;
    }

    public String getCurrentProvince() {
        return currentProvince;
    }

    public void setCurrentProvince(String currentProvince) {
        this.currentProvince = currentProvince;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getDeviceIPAddress() {
        return deviceIPAddress;
    }

    public void setDeviceIPAddress(String deviceIPAddress) {
        this.deviceIPAddress = deviceIPAddress;
    }

    public String getQueryStr() {
        return queryStr;
    }

    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public String getNetworkErrorDes() {
        return networkErrorDes;
    }

    public void setNetworkErrorDes(String networkErrorDes) {
        this.networkErrorDes = networkErrorDes;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * Status is readable here even though fastjson output omits it, so it stays available in
     * memory and through Java serialization.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
