/*
 * Holds a snapshot of device, network, location, storage, app and hardware attributes as plain
 * strings, plus an optional JSON header, for fastjson to serialize. Each property is bound by
 * @JSONField on both its getter and its setter to a short key: "Header" for the header, "1" for
 * deviceType, and two-character keys from "4y" through "7u" for the rest. As a result, the JSON
 * carries those keys rather than the Java names. Nothing here computes or checks a value; callers
 * fill the fields through the setters. Every string other than deviceType and the three app lists
 * starts empty.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AppClientInfo implements Serializable{
	/**
	 * A fixed serialVersionUID keeps Java serialization accepting the stream when fields are added
	 * or removed. A field missing from the stream is left at its Java default, null, because
	 * deserialization does not run the field initializers, so it reads as null rather than the
	 * empty string.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Header is a fastjson JSONObject, so it serializes as a nested object under the key Header.
	 * It starts null, and with fastjson's default settings a null property is left out of the
	 * output.
	 */
	private JSONObject header = null;
	
	// 设备类型
	private String deviceType = "2";

	// IMEI码
	private String imei = "";

	// 安卓ID
	private String androidID = "";

	// SERIAL
	private String buildSerial = "";

	// 设备ID
	private String deviceId = "";

	// 用户ID
	private String elongID = "";

	// 手机号
	private String mobile = "";

	// 手机运营商
	private String mobileSupplier = "";

	// mcc（移动国家代码）
	private String mcc = "";

	// mnc（移动网络代码）
	private String mnc = "";

	// SSID
	private String ssid = "";

	// 局域网IP
	private String localIP = "";

	// 真实IP地址
	private String realIP = "";

	// 国家
	private String country = "";

	/**
	 * Bound to key 5m through its getter and setter. It starts as an empty string, which fastjson
	 * writes out, unlike a null.
	 */
	private String timeZone = "";

	// 经度
	private String longitude = "";

	// 纬度
	private String latitude = "";

	// 速度
	private String speed = "";

	// 方向角
	private String direction = "";

	// 高度
	private String height = "";

	// 精度
	private String precision = "";

	// 时间戳
	private String time = "";

	// 蓝牙
	private String bluetooth = "";

	// MAC物理地址
	private String mac = "";

	// 客户端版本号
	private String appVersion = "";

	// 应用名称
	private String appName = "";

	// 包名
	private String appPackage = "";

	// 应用列表
	private String installedAppList = null;

	// 设备厂商
	private String deviceProvider = "";

	// 设备型号
	private String deviceVersion = "";

	// 设备名称
	private String deviceName = "";

	// 操作系统名称
	private String osName = "";

	// 操作系统版本号
	private String osVersion = "";

	// 操作系统更新时间
	private String osUpdateTime = "";

	// 操作系统类型
	private String osType = "";

	// 操作系统语言
	private String osLanguage = "";

	// SDK版本号
	private String sdkVersion = "";

	// 是否越狱
	private String jailBreak = "";

	// 模拟器
	private String simulator = "";

	// 已用存储空间
	private String usedStorage = "";

	// 可用存储空间
	private String availableStorage = "";

	// 外部存储设备
	private String externalStorage = "";

	// 内部存储设备
	private String internalStorage = "";

	// 电池电量
	private String batteryLevel = "";

	// 放电时间
	private String dischargingTime = "";

	// 充电状态
	private String chargeState = "";

	// 用户安装列表
	private String userAppList = null;

	// 系统安装列表
	private String sysAppList = null;

	// 壁纸地址
	private String wallPaper = "";

	// 手机铃声
	private String phoneRing = "";

	// 铃声列表
	private String ringList = "";

	// 内核版本
	private String kernel = "";

	// 存储结构
	private String storageStructure = "";

	// 键盘类型
	private String typeWriting = "";

	// 锁屏超时
	private String screenLockTimeout = "";

	// 密码是否回显
	private String textShowPwd = "";

	// 定位模式
	private String locationMode = "";

	/**
	 * Bound to key 7f; like the other string fields it starts empty and changes only through
	 * setWifiScreen.
	 */
	private String wifiScreen = "";

	// 相册MD5
	private String photoMD5 = "";

	// 通讯录MD5
	private String contactMD5 = "";

	// 主板
	private String boardName = "";

	// 主板厂商
	private String boardProducer = "";

	// 处理器型号
	private String processerType = "";

	// 处理器版本
	private String cpuVersion = "";

	// 处理器状态
	private String cpuState = "";

	// 可用处理器数目
	private String cpuUsable = "";

	// 操作系统架构
	private String osArch = "";

	// 像素比
	private String pixelRatio = "";

	// flash版本号
	private String flashVersion = "";

	// UA信息
	private String useragent = "";

	// 像素密度
	private String pixelDensity = "";

	// 像素
	private String pixel = "";

	// 屏幕分辨率
	private String screenResolution = "";

	/**
	 * The getter annotation sets the key used when writing JSON and the setter annotation the key
	 * used when reading. Each pair must therefore carry the same name, or a value written under
	 * one key is not read back into this property.
	 */
	@JSONField(name = "Header")
	public JSONObject getHeader() {
		return header;
	}

	@JSONField(name = "Header")
	public void setHeader(JSONObject header) {
		this.header = header;
	}

	/**
	 * deviceType is the only field with a non-empty default, "2", so key 1 carries that value
	 * whenever no caller overrides it.
	 */
	@JSONField(name = "1")
	public String getDeviceType() {
		return deviceType;
	}

	@JSONField(name = "1")
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Each key must be unique across the class, since two properties sharing one key would collide
	 * in the JSON object.
	 */
	@JSONField(name = "4y")
	public String getImei() {
		return imei;
	}

	@JSONField(name = "4y")
	public void setImei(String imei) {
		this.imei = imei;
	}

	@JSONField(name = "5a")
	public String getAndroidID() {
		return androidID;
	}

	@JSONField(name = "5a")
	public void setAndroidID(String androidID) {
		this.androidID = androidID;
	}

	@JSONField(name = "5b")
	public String getBuildSerial() {
		return buildSerial;
	}

	@JSONField(name = "5b")
	public void setBuildSerial(String buildSerial) {
		this.buildSerial = buildSerial;
	}

	/**
	 * Setters store the given reference as is, with no trimming or validation. Passing null turns
	 * a property from an empty string into one that fastjson omits by default.
	 */
	@JSONField(name = "5c")
	public String getDeviceId() {
		return deviceId;
	}

	@JSONField(name = "5c")
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@JSONField(name = "5d")
	public String getElongID() {
		return elongID;
	}

	@JSONField(name = "5d")
	public void setElongID(String elongID) {
		this.elongID = elongID;
	}

	@JSONField(name = "5e")
	public String getMobile() {
		return mobile;
	}

	@JSONField(name = "5e")
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@JSONField(name = "5f")
	public String getMobileSupplier() {
		return mobileSupplier;
	}

	@JSONField(name = "5f")
	public void setMobileSupplier(String mobileSupplier) {
		this.mobileSupplier = mobileSupplier;
	}

	@JSONField(name = "5g")
	public String getMcc() {
		return mcc;
	}

	@JSONField(name = "5g")
	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	@JSONField(name = "5h")
	public String getMnc() {
		return mnc;
	}

	@JSONField(name = "5h")
	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	@JSONField(name = "5i")
	public String getSsid() {
		return ssid;
	}

	@JSONField(name = "5i")
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	@JSONField(name = "5j")
	public String getLocalIP() {
		return localIP;
	}

	@JSONField(name = "5j")
	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}

	@JSONField(name = "5k")
	public String getRealIP() {
		return realIP;
	}

	@JSONField(name = "5k")
	public void setRealIP(String realIP) {
		this.realIP = realIP;
	}

	@JSONField(name = "5l")
	public String getCountry() {
		return country;
	}

	@JSONField(name = "5l")
	public void setCountry(String country) {
		this.country = country;
	}

	@JSONField(name = "5m")
	public String getTimeZone() {
		return timeZone;
	}

	@JSONField(name = "5m")
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * Longitude, latitude, speed, direction, height and precision are all strings, so callers
	 * choose the number format. fastjson writes them as JSON strings, not numbers.
	 */
	@JSONField(name = "5n")
	public String getLongitude() {
		return longitude;
	}

	@JSONField(name = "5n")
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	@JSONField(name = "5o")
	public String getLatitude() {
		return latitude;
	}

	@JSONField(name = "5o")
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	@JSONField(name = "5p")
	public String getSpeed() {
		return speed;
	}

	@JSONField(name = "5p")
	public void setSpeed(String speed) {
		this.speed = speed;
	}

	@JSONField(name = "5q")
	public String getDirection() {
		return direction;
	}

	@JSONField(name = "5q")
	public void setDirection(String direction) {
		this.direction = direction;
	}

	@JSONField(name = "5r")
	public String getHeight() {
		return height;
	}

	@JSONField(name = "5r")
	public void setHeight(String height) {
		this.height = height;
	}

	@JSONField(name = "5s")
	public String getPrecision() {
		return precision;
	}

	@JSONField(name = "5s")
	public void setPrecision(String precision) {
		this.precision = precision;
	}

	/**
	 * time is a string too, and this class applies no unit or format to it.
	 */
	@JSONField(name = "5t")
	public String getTime() {
		return time;
	}

	@JSONField(name = "5t")
	public void setTime(String time) {
		this.time = time;
	}

	@JSONField(name = "5u")
	public String getBluetooth() {
		return bluetooth;
	}

	@JSONField(name = "5u")
	public void setBluetooth(String bluetooth) {
		this.bluetooth = bluetooth;
	}

	@JSONField(name = "5v")
	public String getMac() {
		return mac;
	}

	@JSONField(name = "5v")
	public void setMac(String mac) {
		this.mac = mac;
	}

	@JSONField(name = "5w")
	public String getAppVersion() {
		return appVersion;
	}

	@JSONField(name = "5w")
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	@JSONField(name = "5x")
	public String getAppName() {
		return appName;
	}

	@JSONField(name = "5x")
	public void setAppName(String appName) {
		this.appName = appName;
	}

	@JSONField(name = "5y")
	public String getAppPackage() {
		return appPackage;
	}

	@JSONField(name = "5y")
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}
	/**
	 * installedAppList, userAppList and sysAppList start null rather than empty. Under fastjson's
	 * default settings, keys 6a, 6t and 6u are therefore absent from the output until a setter
	 * supplies a value, while the other keys always appear.
	 */
	@JSONField(name="6a")
	public String getInstalledAppList() {
		return installedAppList;
	}


	@JSONField(name="6a")
	public void setInstalledAppList(String installedAppList) {
		this.installedAppList = installedAppList;
	}


	@JSONField(name = "6b")
	public String getDeviceProvider() {
		return deviceProvider;
	}

	@JSONField(name = "6b")
	public void setDeviceProvider(String deviceProvider) {
		this.deviceProvider = deviceProvider;
	}

	@JSONField(name = "6c")
	public String getDeviceVersion() {
		return deviceVersion;
	}

	@JSONField(name = "6c")
	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	@JSONField(name = "6d")
	public String getDeviceName() {
		return deviceName;
	}

	@JSONField(name = "6d")
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	@JSONField(name = "6e")
	public String getOsName() {
		return osName;
	}

	@JSONField(name = "6e")
	public void setOsName(String osName) {
		this.osName = osName;
	}

	@JSONField(name = "6f")
	public String getOsVersion() {
		return osVersion;
	}

	@JSONField(name = "6f")
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	@JSONField(name = "6g")
	public String getOsUpdateTime() {
		return osUpdateTime;
	}

	@JSONField(name = "6g")
	public void setOsUpdateTime(String osUpdateTime) {
		this.osUpdateTime = osUpdateTime;
	}

	@JSONField(name = "6h")
	public String getOsType() {
		return osType;
	}

	@JSONField(name = "6h")
	public void setOsType(String osType) {
		this.osType = osType;
	}

	@JSONField(name = "6i")
	public String getOsLanguage() {
		return osLanguage;
	}

	@JSONField(name = "6i")
	public void setOsLanguage(String osLanguage) {
		this.osLanguage = osLanguage;
	}

	@JSONField(name = "6j")
	public String getSdkVersion() {
		return sdkVersion;
	}

	@JSONField(name = "6j")
	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	/**
	 * jailBreak and simulator are held as strings; the class does not restrict them to any fixed
	 * set of values.
	 */
	@JSONField(name = "6k")
	public String getJailBreak() {
		return jailBreak;
	}

	@JSONField(name = "6k")
	public void setJailBreak(String jailBreak) {
		this.jailBreak = jailBreak;
	}

	@JSONField(name = "6l")
	public String getSimulator() {
		return simulator;
	}

	@JSONField(name = "6l")
	public void setSimulator(String simulator) {
		this.simulator = simulator;
	}

	@JSONField(name = "6m")
	public String getUsedStorage() {
		return usedStorage;
	}

	@JSONField(name = "6m")
	public void setUsedStorage(String usedStorage) {
		this.usedStorage = usedStorage;
	}

	@JSONField(name = "6n")
	public String getAvailableStorage() {
		return availableStorage;
	}

	@JSONField(name = "6n")
	public void setAvailableStorage(String availableStorage) {
		this.availableStorage = availableStorage;
	}

	@JSONField(name = "6o")
	public String getExternalStorage() {
		return externalStorage;
	}

	@JSONField(name = "6o")
	public void setExternalStorage(String externalStorage) {
		this.externalStorage = externalStorage;
	}

	@JSONField(name = "6p")
	public String getInternalStorage() {
		return internalStorage;
	}

	@JSONField(name = "6p")
	public void setInternalStorage(String internalStorage) {
		this.internalStorage = internalStorage;
	}

	/**
	 * Battery level, discharge time and charge state are free-form strings; no unit or range is
	 * enforced here.
	 */
	@JSONField(name = "6q")
	public String getBatteryLevel() {
		return batteryLevel;
	}

	@JSONField(name = "6q")
	public void setBatteryLevel(String batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	@JSONField(name = "6r")
	public String getDischargingTime() {
		return dischargingTime;
	}

	@JSONField(name = "6r")
	public void setDischargingTime(String dischargingTime) {
		this.dischargingTime = dischargingTime;
	}

	@JSONField(name = "6s")
	public String getChargeState() {
		return chargeState;
	}

	@JSONField(name = "6s")
	public void setChargeState(String chargeState) {
		this.chargeState = chargeState;
	}

	@JSONField(name = "6t")
	public String getUserAppList() {
		return userAppList;
	}

	@JSONField(name = "6t")
	public void setUserAppList(String userAppList) {
		this.userAppList = userAppList;
	}

	/**
	 * sysAppList is set independently of userAppList and installedAppList; nothing here keeps the
	 * three lists consistent with each other.
	 */
	@JSONField(name="6u")
	public String getSysAppList() {
		return sysAppList;
	}

	@JSONField(name="6u")
	public void setSysAppList(String sysAppList) {
		this.sysAppList = sysAppList;
	}

	@JSONField(name = "6v")
	public String getWallPaper() {
		return wallPaper;
	}

	@JSONField(name = "6v")
	public void setWallPaper(String wallPaper) {
		this.wallPaper = wallPaper;
	}

	@JSONField(name = "6w")
	public String getPhoneRing() {
		return phoneRing;
	}

	@JSONField(name = "6w")
	public void setPhoneRing(String phoneRing) {
		this.phoneRing = phoneRing;
	}

	@JSONField(name = "6x")
	public String getRingList() {
		return ringList;
	}

	@JSONField(name = "6x")
	public void setRingList(String ringList) {
		this.ringList = ringList;
	}

	@JSONField(name = "6y")
	public String getKernel() {
		return kernel;
	}

	@JSONField(name = "6y")
	public void setKernel(String kernel) {
		this.kernel = kernel;
	}

	@JSONField(name = "7a")
	public String getStorageStructure() {
		return storageStructure;
	}

	@JSONField(name = "7a")
	public void setStorageStructure(String storageStructure) {
		this.storageStructure = storageStructure;
	}

	@JSONField(name = "7b")
	public String getTypeWriting() {
		return typeWriting;
	}

	@JSONField(name = "7b")
	public void setTypeWriting(String typeWriting) {
		this.typeWriting = typeWriting;
	}

	@JSONField(name = "7c")
	public String getScreenLockTimeout() {
		return screenLockTimeout;
	}

	@JSONField(name = "7c")
	public void setScreenLockTimeout(String screenLockTimeout) {
		this.screenLockTimeout = screenLockTimeout;
	}

	@JSONField(name = "7d")
	public String getTextShowPwd() {
		return textShowPwd;
	}

	@JSONField(name = "7d")
	public void setTextShowPwd(String textShowPwd) {
		this.textShowPwd = textShowPwd;
	}

	@JSONField(name = "7e")
	public String getLocationMode() {
		return locationMode;
	}

	@JSONField(name = "7e")
	public void setLocationMode(String locationMode) {
		this.locationMode = locationMode;
	}

	@JSONField(name = "7f")
	public String getWifiScreen() {
		return wifiScreen;
	}

	@JSONField(name = "7f")
	public void setWifiScreen(String wifiScreen) {
		this.wifiScreen = wifiScreen;
	}

	/**
	 * Holds a digest string supplied by the caller; no hashing is done in this class.
	 */
	@JSONField(name = "7g")
	public String getPhotoMD5() {
		return photoMD5;
	}

	@JSONField(name = "7g")
	public void setPhotoMD5(String photoMD5) {
		this.photoMD5 = photoMD5;
	}

	/**
	 * The getter's name differs from the field and from setContactMD5, but both methods carry key
	 * 7h. The JSON key stays 7h, and reading and writing use the same key.
	 */
	@JSONField(name = "7h")
	public String getContractMD5() {
		return contactMD5;
	}

	@JSONField(name = "7h")
	public void setContactMD5(String contactMD5) {
		this.contactMD5 = contactMD5;
	}

	@JSONField(name = "7i")
	public String getBoardName() {
		return boardName;
	}

	@JSONField(name = "7i")
	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	@JSONField(name = "7j")
	public String getBoardProducer() {
		return boardProducer;
	}

	@JSONField(name = "7j")
	public void setBoardProducer(String boardProducer) {
		this.boardProducer = boardProducer;
	}

	@JSONField(name = "7k")
	public String getProcesserType() {
		return processerType;
	}

	@JSONField(name = "7k")
	public void setProcesserType(String processerType) {
		this.processerType = processerType;
	}

	@JSONField(name = "7l")
	public String getCpuVersion() {
		return cpuVersion;
	}

	@JSONField(name = "7l")
	public void setCpuVersion(String cpuVersion) {
		this.cpuVersion = cpuVersion;
	}

	@JSONField(name = "7m")
	public String getCpuState() {
		return cpuState;
	}

	@JSONField(name = "7m")
	public void setCpuState(String cpuState) {
		this.cpuState = cpuState;
	}

	/**
	 * cpuUsable holds a count as a string, so callers convert any number before setting it.
	 */
	@JSONField(name = "7n")
	public String getCpuUsable() {
		return cpuUsable;
	}

	@JSONField(name = "7n")
	public void setCpuUsable(String cpuUsable) {
		this.cpuUsable = cpuUsable;
	}

	@JSONField(name = "7o")
	public String getOsArch() {
		return osArch;
	}

	@JSONField(name = "7o")
	public void setOsArch(String osArch) {
		this.osArch = osArch;
	}

	@JSONField(name = "7p")
	public String getPixelRatio() {
		return pixelRatio;
	}

	@JSONField(name = "7p")
	public void setPixelRatio(String pixelRatio) {
		this.pixelRatio = pixelRatio;
	}

	@JSONField(name = "7q")
	public String getFlashVersion() {
		return flashVersion;
	}

	@JSONField(name = "7q")
	public void setFlashVersion(String flashVersion) {
		this.flashVersion = flashVersion;
	}

	@JSONField(name = "7r")
	public String getUseragent() {
		return useragent;
	}

	@JSONField(name = "7r")
	public void setUseragent(String useragent) {
		this.useragent = useragent;
	}

	@JSONField(name = "7s")
	public String getPixelDensity() {
		return pixelDensity;
	}

	@JSONField(name = "7s")
	public void setPixelDensity(String pixelDensity) {
		this.pixelDensity = pixelDensity;
	}

	@JSONField(name = "7t")
	public String getPixel() {
		return pixel;
	}

	@JSONField(name = "7t")
	public void setPixel(String pixel) {
		this.pixel = pixel;
	}

	@JSONField(name = "7u")
	public String getScreenResolution() {
		return screenResolution;
	}

	/**
	 * This annotation is written as name="7u" without spaces, but it is the same key as the
	 * getter's, so this last property reads and writes like the others.
	 */
	@JSONField(name="7u")
	public void setScreenResolution(String screenResolution) {
		this.screenResolution = screenResolution;
	}
}
