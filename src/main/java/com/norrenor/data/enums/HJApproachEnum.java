/*
 * Names how virtual currency was gained or spent, each constant carrying a lowercase string code
 * returned by getValue.
 */
package com.norrenor.data.enums;

public enum HJApproachEnum {
	Buy("buy"),		// 买入
	Award("award"),		// 赠送
	Other("other");			// 其他

	// 定义私有变量  
	private final String value;

	// 构造函数，枚举类型只能为私有
	HJApproachEnum(String value) { 
		this.value = value; 
	} 

	public final String getValue() {
		return value;
	}
}
