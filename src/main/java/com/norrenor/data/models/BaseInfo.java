/*
 * Takes a one-time snapshot of device and network details in the constructor, reading the Android
 * telephony service, display metrics, Build constants and the DeviceInfo, NetWorkUtil and MD5
 * helpers. Each field starts with a default, and a value the constructor never overwrites keeps
 * that default. Getters return the stored snapshot. Setters replace single fields without reading
 * the device again, so fields set by hand can drift from the device's real state.
 */
package com.norrenor.data.models;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norrenor.data.utils.DeviceInfo;
import com.norrenor.data.utils.MD5;
import com.norrenor.data.utils.NetWorkUtil;

public class BaseInfo {
	
	private String ip="";		// 用户IP
	private String mac="";		// 用户设备Mac地址
	private String imei="";		// 用户设备IMEI
	private String resolution="";	// 设备分辨率
	private String osVersion="";	// 操作系统版本号
	private String brand="";		// 设备型号
	private String language="";	    // 语言版本
	private int netType=-1;			// 联网类型
	private String country="";		// 国家名称
	private String province="-";	// 省市
	private String operators="";	// 运营商名称
	private String serialid="1";	// 设备序列id
	private String udid="";	// 设备唯一标识符
	private String systemid="";	// IMEI的MD5值
	
	/**
	 * Needs a Context that can supply the telephony service and resources; only the mac, serialid
	 * and udid lookups are wrapped in try blocks, so any other exception escapes the constructor.
	 */
	public BaseInfo(Context context) {
		
		TelephonyManager telephonymanage = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);			
		DisplayMetrics dm = context.getResources().getDisplayMetrics();		
		
		String imei = NetWorkUtil.getImei(context);		
		String country = telephonymanage.getSimCountryIso();		
		String brand = Build.MODEL;		
		String os = Build.VERSION.RELEASE;		
		String ip = DeviceInfo.getIpAddress(context);		
		String mac = "";
		try{
			mac = DeviceInfo.getMacAddress(context);
		}catch(Exception e){
			// A failed MAC lookup stores "-" rather than keeping the empty default.
			mac = "-";
		}		
		// language takes the SIM country ISO code, the same call used for country, not a locale
		// language.
		String language = telephonymanage.getSimCountryIso();		
		// Stores the int code that getValue gives for the network type NetWorkUtil reports; the
		// getter's doc lists 5 as WiFi.
		int netType = NetWorkUtil.getCurrentNetworkType(context).getValue();		
		String operators = telephonymanage.getSimOperatorName();

		this.imei = imei;
		this.country = country;
		this.brand = brand;
		this.osVersion = os;
		this.ip = ip;
		this.mac = mac;
		this.language = language;
		this.netType = netType;
		this.operators = operators;
		//较长的一边写在前面
		if (dm.widthPixels > dm.heightPixels) {
			this.resolution = dm.widthPixels + "*" + dm.heightPixels;
		}
		else {
			this.resolution = dm.heightPixels + "*" + dm.widthPixels;
		}
		
		try{
			//获取Sim卡的序列号
			if(!TextUtils.isEmpty(telephonymanage.getSimSerialNumber())){
				this.serialid = telephonymanage.getSimSerialNumber();	
			}		
		}catch(Exception e){
			this.serialid = "0";
		}
		
		try{
			 //获取设备的唯一编号
			if(!TextUtils.isEmpty(DeviceInfo.getDeviceId(context))){
				this.udid = DeviceInfo.getDeviceId(context);	
			}
		}catch(Exception e){
			this.udid = "0";
		}
		//设备id,使用IMEI的MD5值
		this.systemid = MD5.get(this.imei);
		
	}
	
	/**
	 * 获取用户IP
	 * @return 当前设备的IP地址
	 */
	public String getIp() {
		return ip;
	}
	
	/**
	 * 获取MAC地址
	 * @return 返回设备MAC地址
	 */
	public String getMac() {
		return mac;
	}
	
	/**
	 * 获取IMEI
	 * @return 返回设备IMEI
	 */

	public String getImei() {
		return imei;
	}	

	/**
	 * 获取设备分辨率
	 * @return 返回设备的分辨率
	 */

	public String getResolution() {
		return resolution;
	}
	
	/**
	 * 获取操作系统版本
	 * @return 返回设备系统版本，例如：4.3
	 */
	public String getOsVersion() {
		return osVersion;
	}
	
	
	/**
	 * 获取手机型号
	 * @return 返回设备型号：例如：Nexus 5
	 */	

	public String getBrand() {
		return brand;
	}	
	/**
	 * 获取语言版本
	 * @return 返回Sim卡的国家代码
	 */	

	public String getLanguage() {
		return language;
	}
	
	/**
	 * 获取联网类型
	 * @return 返回用户设备网络类型,0表示其他，1表示2G，2表示3G,3表示4G,5表示WiFi.
	 */	

	public int getNetType() {
		return netType;
	}
	
	/**
	 * 获取国家
	 * @return 返回用户设备所处的国家
	 */

	public String getCountry() {
		return country;
	}

	/**
	 * 获取省市
	 * @return 返回用户设备所处省市
	 */

	public String getProvince() {
		// No constructor step sets province, so this returns "-" unless setProvince was called.
		return province;
	}
	
	
	/**
	 * 获取运营商名称
	 * @return 设备运营商
	 */

	public String getOperators() {
		return operators;
	}
	
	/**
	 * 获取设备的sim卡串号
	 * @return 返回设备Sim卡Id，若获取失败返回0
	 */

	public String getSerialid() {
		return serialid;
	}
	
	/**
	 * 获取设备的唯一标识
	 * @return 设备唯一标识符，若获取失败返回0
	 */
	public String getUdid() {
		return udid;
	}
	
	/**
	 * 获取设备id
	 * @return IMEI的MD5值
	 */
	public String getSystemid() {
		return systemid;
	}


	public void setIp(String ip) {
		this.ip = ip;
	}


	public void setMac(String mac) {
		this.mac = mac;
	}


	public void setImei(String imei) {
		this.imei = imei;
	}


	public void setResolution(String resolution) {
		this.resolution = resolution;
	}


	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}


	public void setBrand(String brand) {
		this.brand = brand;
	}


	public void setLanguage(String language) {
		this.language = language;
	}


	public void setNetType(int netType) {
		this.netType = netType;
	}


	public void setCountry(String country) {
		this.country = country;
	}


	public void setProvince(String province) {
		this.province = province;
	}


	public void setOperators(String operators) {
		this.operators = operators;
	}


	public void setSerialid(String serialid) {
		this.serialid = serialid;
	}


	public void setUdid(String udid) {
		this.udid = udid;
	}


	/**
	 * setImei does not refresh systemid, so after changing imei a caller must set this as well to
	 * keep the two consistent.
	 */
	public void setSystemid(String systemid) {
		this.systemid = systemid;
	}
	
}
