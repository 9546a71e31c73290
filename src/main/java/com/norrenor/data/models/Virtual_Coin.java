/*
 * Keeps a single shared, mutable record of one virtual currency change: amount, currency type,
 * approach code, direction and resulting total.
 */
package com.norrenor.data.models;

/**
 * 玩家虚拟货币变化对象
 */
public class Virtual_Coin {
	private static Virtual_Coin instance = null;
	
	int coinNum;				//虚拟货币数量
	int coinType;				//虚拟货币类型
	/**
	 * Holds an approach string code such as "buy", and stays empty until set.
	 */
	String approach = ""; 		//虚拟货币获取或消费途径 HJApproachEnum
	boolean gain; //虚拟货币变化    true表示增加，false表示减少
	int totalCoin;				//虚拟货币总额
	
	private Virtual_Coin() {

	}

	/**
	 * Creation runs under a lock on the class, so concurrent first calls get the same object;
	 * every caller then shares and overwrites one set of fields, and the setters take no lock.
	 */
	public static Virtual_Coin getInstance() {
		synchronized (Virtual_Coin.class) {
			if (instance == null) {
				instance = new Virtual_Coin();
			}
		}
		return instance;
	}

	public int getCoinNum() {
		return coinNum;
	}
	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}
	public int getCoinType() {
		return coinType;
	}
	public void setCoinType(int coinType) {
		this.coinType = coinType;
	}
	public String getApproach() {
		return approach;
	}
	public void setApproach(String approach) {
		this.approach = approach;
	}
	public boolean isGain() {
		return gain;
	}
	public void setGain(boolean gain) {
		this.gain = gain;
	}
	public int getTotalCoin() {
		return totalCoin;
	}
	public void setTotalCoin(int totalCoin) {
		this.totalCoin = totalCoin;
	}
	
}
