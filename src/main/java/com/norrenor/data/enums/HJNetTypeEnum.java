package com.norrenor.data.enums;

/**
 * Declaration order differs from the codes and no constant has code 4, so use getValue, never
 * ordinal.
 */
public enum HJNetTypeEnum {
	_3G(2),         // 3G上网
	WIFI(5),        // WiFi上网
	_2G(1),         // 2G上网(GPRS)
	Other(0),       // 其他
	_4G(3);         // 4G上网

	// 定义私有变量  
	private final int value;

	// 构造函数，枚举类型只能为私有
	HJNetTypeEnum(int value) { 
		this.value = value; 
	} 

	public final int getValue() {
		return value;
	}
}
