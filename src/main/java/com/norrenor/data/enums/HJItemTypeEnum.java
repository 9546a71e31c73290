/*
 * Holds one item type, Other, whose getValue string code is "other".
 */
package com.norrenor.data.enums;

public enum HJItemTypeEnum {
	Other("other");

	// 定义私有变量  
	private final String value;

	// 构造函数，枚举类型只能为私有
	HJItemTypeEnum(String value) { 
		this.value = value; 
	} 

	public final String getValue() {
		return value;
	}
}
