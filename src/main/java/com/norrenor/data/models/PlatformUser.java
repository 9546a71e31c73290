/*
 * Holds a platform account's name, nickname, password, user type and balance as mutable fields
 * with unchecked setters. userType and money start at -1, and -1 for userType matches neither of
 * the codes 1 and 2.
 */
package com.norrenor.data.models;

public class PlatformUser {
	
	private String account = "";	//  账号
	private String nick = "";		//  昵称
	private int userType = -1;		//  用户类型   1表示普通用户，2表示临时用户
	private long money = -1;	    //  用户剩余余额或钻石数量
	private String pwd = "";
	
	public String getAccount() {
		return account;
	}
	public String getPwd() {
		return pwd;
	}
	public String getNick() {
		return nick;
	}
	public int getUserType() {
		return userType;
	}
	public long getMoney() {
		return money;
	}
	
	public void setAccount(String account){
		
		this.account = account;
	}
	public void setPwd(String pwd){
		
		this.pwd = pwd;
	}
	public void setNick(String nick){
		
		this.nick = nick;
	}
	public void setUserType(int userType){
		
		this.userType = userType;
	}
	public void setMoney(long money){
		
		this.money = money;
	}
	
}
