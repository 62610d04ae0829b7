/*
 * Mutable holder that the game fills for one payment: price, product id, server id, role name,
 * extra data, user name, game id and platform. Each field keeps its Java default, null or zero,
 * until its setter is called.
 */
package com.eltator.mobile.net.model;

/** 支付参数, 由游戏填写 */
public class TwPayParams {
	/**
	 * Price is kept as a float, so a price that was never set reads as 0.0.
	 */
	private float price;
	private String pruductId;
	private String serverId;
	private String roleName;
	private String ext;
	private String userName;
	private String gameId;
	private String plat;
	public float getPrice() { return price; }
	public void setPrice(float price) { this.price = price; }
	public String getPruductId() { return pruductId; }
	public void setPruductId(String pruductId) { this.pruductId = pruductId; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getExt() { return ext; }
	public void setExt(String ext) { this.ext = ext; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getGameId() { return gameId; }
	public void setGameId(String gameId) { this.gameId = gameId; }
	public void setPlat(String plat) { this.plat = plat; }
}
