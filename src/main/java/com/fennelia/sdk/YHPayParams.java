/*
 * Mutable holder for one payment request: product, price, order, role and server details plus
 * free-form fields. Each getter returns what its setter last stored; int fields read as 0 and
 * String fields as null until set, and no setter checks its value.
 */
package com.fennelia.sdk;

/**
 * Only the implicit no-argument constructor exists, so a caller builds a request by calling the
 * setters it needs and leaving the rest at their defaults.
 */
public class YHPayParams {

	/**
	 * coinNum, price, ratio, roleLevel and buyNum are plain ints; nothing here relates them to
	 * each other or fixes a unit, so callers must agree on their meaning.
	 */
	private int coinNum;
	private String productId;
	private int price;
	private int ratio;
	private String productName;
	private String productDesc;
	/**
	 * Stored as given; this class neither generates nor checks an order id.
	 */
	private String orderID;
	private String extension;
	private String vip;
	private int roleLevel;
	private String roleName;
	private String roleId;
	private String serverName;
	private String serverId;
	/**
	 * Kept as a plain String; it is not parsed or validated as a URL.
	 */
	private String payNotifyUrl;
	private int buyNum;
	/**
	 * Free-form String; no set of allowed values is defined here.
	 */
	private String type;
	/**
	 * 自定义备注信息
	 */
	private String others;

	/**
	 * 自定义传回参数
	 */
	private String remark;

	public int getBuyNum() {
		return buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public String getExtension() {
		return extension;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getOthers() {
		return others;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public int getPrice() {
		return price;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getRatio() {
		return ratio;
	}

	public String getRemark() {
		return remark;
	}

	public String getRoleId() {
		return roleId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getType() {
		return type;
	}

	public String getVip() {
		return vip;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

}
