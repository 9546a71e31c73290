/*
 * Maps gender to int codes, 0 unknown, 1 male, 2 female; GameUser's gender defaults to 0, which
 * here is UnKnow.
 */
package com.norrenor.data.enums;

public enum HJGenderEnum {
	UnKnow(0),         // 性别未知
	Male(1),           // 男性
	Female(2);         // 女性

	// 定义私有变量  
	private final int value;

	// 构造函数，枚举类型只能为私有
	HJGenderEnum(int value) { 
		this.value = value; 
	} 

	public final int getValue() {
		return value;
	}
}
