/*
 * Holds a game account and role profile as plain mutable fields. String fields default to "..."
 * and int fields to 0 until set, and the setters accept any value without checks. toString joins
 * most of the fields into one labelled string.
 */
package com.norrenor.data.models;

public class GameUser {

	private String accountId = "...";		// 用户ID
	/**
	 * A plain int; the default 0 equals the Anonymous code of the account type enum, and
	 * setAccountType takes any int.
	 */
	private int accountType = 0;		// 用户类型
	private int gender = 0;			// 性别
	private int age = 0;			// 年龄
	private String roleId = "...";			// 角色ID
	private String roleName = "...";		// 角色名称
	private String roleClass = "...";	// 角色职业
	private String roleRace ="...";		// 角色种族
	private int level = 0;

	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	



	public String getAccountId() {
		return accountId;
	}
	public String getRoleId()
	{
		return roleId;
	}
	public String getRoleName()
	{
		return roleName;
	}
	public String getRoleClass()
	{
		return roleClass;
	}
	public String getRoleRace()
	{
		return roleRace;
	}
	public int getAccountType() {
		return accountType;
	}
	public int getGender() {
		return gender;
	}
	public int getAge() {
		return age;
	}
	public void setAccountId(String accountId){
		this.accountId = accountId;
	}
	public void setRoleId(String roleId){
		this.roleId = roleId;
	}
	public void setRoleName(String roleName){
		this.roleName = roleName;
	}
	public void setRoleClass(String roleClass){
		this.roleClass = roleClass;
	}
	public void setRoleRace(String roleRace){
		this.roleRace = roleRace;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setAge(int age) {
		this.age = age;
	}
	/**
	 * Labels run straight into the previous value with no separator, and level is not included;
	 * for example, id "a1" and type 1 begin "accountId:a1accountType:1age:0".
	 */
	@Override
	public String toString()
	{
		return "accountId:"+accountId+"accountType:"+accountType+"age:"+age
				+"gender:"+gender +"roleClass:"+roleClass+"roleId:"+roleId+"roleName:"+roleName
				+"roleRace:"+roleRace;
	}
}
