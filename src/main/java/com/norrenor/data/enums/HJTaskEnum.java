/*
 * Maps task categories to int codes 0 to 6 in declaration order, with nothing as 0 for no task.
 */
package com.norrenor.data.enums;

public enum HJTaskEnum {
	nothing(0),       // 没有任务 
	GuideLine(1),     // 引导任务
	MainLine(2), 
	BranchLine(3), 
	Daily(4), 
	Activity(5),       // 活动任务 
	Other(6);         // 其他

	// 定义私有变量  
	private final int value;

	// 构造函数，枚举类型只能为私有
	HJTaskEnum(int value) { 
		this.value = value; 
	} 

	public final int getValue() {
		return value;
	}
}
