/*
 * Enumerates account kinds, each bound to a fixed int code from 0 to 15 that getValue returns, and
 * the codes follow declaration order.
 */
package com.norrenor.data.enums;

public enum HJAccountTypeEnum {
	Anonymous(0),         // 匿名
	Registered(1),     // 已注册账号
	SinaWeibo(2),         // 新浪微薄
	QQ(3),            // QQ
	QQWeibo(4),       // QQ微薄
	ND91(5),          // 91账号
	/**
	 * Type1 through Type10 carry codes 6 to 15, with no further meaning given here.
	 */
	Type1(6),
	Type2(7),
	Type3(8),
	Type4(9),
	Type5(10),
	Type6(11),
	Type7(12),
	Type8(13),
	Type9(14),
	Type10(15);

	// 定义私有变量  
	private final int value;

	// 构造函数，枚举类型只能为私有
	HJAccountTypeEnum(int value) { 
		this.value = value; 
	} 

	public final int getValue() {
		return value;
	}
}
