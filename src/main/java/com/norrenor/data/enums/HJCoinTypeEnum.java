/*
 * Lists currency kinds as lowercase string codes exposed by getValue, including a nothing constant
 * whose code is "nothing".
 */
package com.norrenor.data.enums;

public enum HJCoinTypeEnum {
	nothing("nothing"),
	Diamond("diamond"),			// 钻石
	Coin("coin"),				// 金币
	Other("other");

	// 定义私有变量  
	private final String value;

	// 构造函数，枚举类型只能为私有
	HJCoinTypeEnum(String value) { 
		this.value = value; 
	} 

	public final String getValue() {
		return value;
	}
}
