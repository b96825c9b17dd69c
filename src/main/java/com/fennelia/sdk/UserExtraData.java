/*
 * Mutable bean that the game fills through setters and reads back through getters, one field each.
 * Nothing checks or converts the values, so an ID or level is passed on exactly as the game set
 * it. Server ID and money are ints; the rest are Strings.
 */
package com.fennelia.sdk;

/**
 * Plain holder of the role data that FenneLiaSubmitExtra reports. Unset Strings read as null and
 * unset ints as 0.
 */
public class UserExtraData {

	private int serverID;
	private String serverName;
	/**
	 * Null is accepted here; ServerJobsTest sends a report with no role ID.
	 */
	private String roleID;
	/**
	 * Held as text, so a level set as "10" is reported as the string "10".
	 */
	private String roleLevel;
	private String roleName;
	private String roleGameName;
	private int moneyNum;
	private String gameName;
	private String others;

	public String getGameName() {
		return gameName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public String getOthers() {
		return others;
	}

	public String getRoleGameName() {
		return roleGameName;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setRoleGameName(String roleGameName) {
		this.roleGameName = roleGameName;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
