/*
 * Maps client platforms to int codes starting at 1, so no constant uses 0.
 */
package com.norrenor.data.enums;

public enum HJPlatformEnum {
    Ios(1),        // IOS
    Adr(2),        // Android
    Wp(3);         // WP

	// 定义私有变量  
	private final int value;

	// 构造函数，枚举类型只能为私有
	HJPlatformEnum(int value) { 
		this.value = value; 
	} 

	public final int getValue() {
		return value;
	}
}
