/*
 * Maps user types to int codes 1 and 2; PlatformUser's userType defaults to -1, which matches
 * neither.
 */
package com.norrenor.data.enums;

public enum HJUserTypeEnum {
	Normal(1),    // 正常用户
	Temp(2);      // 临时用户

	// 定义私有变量  
	private final int value;

	// 构造函数，枚举类型只能为私有
	HJUserTypeEnum(int value) { 
		this.value = value; 
	} 

	public final int getValue() {
		return value;
	}
}
