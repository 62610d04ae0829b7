/*
 * Mutable role data that the game reports: data type, server id and name, role id, name and level,
 * and an int money amount. Fields keep their Java defaults until set, so a dataType that was never
 * set reads as 0.
 */
package com.eltator.mobile.net.model;

/** 游戏提交的角色数据, dataType为3时表示进入服务器 */
public class TwUserExtraData {
	private int dataType;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * The role level is a string while moneyNum is an int, so callers pass the level as text.
	 */
	private String roleLevel;
	private int moneyNum;
	public int getDataType() { return dataType; }
	public void setDataType(int dataType) { this.dataType = dataType; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getRoleLevel() { return roleLevel; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public int getMoneyNum() { return moneyNum; }
	public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
}
