/*
 * Mutable holder for the fields of one share request: source, title, content, comment, image,
 * target link, notification icon and text, and a dialog-mode flag. Each getter returns what its
 * setter last stored, with no checking; unset String fields read as null, notifyIcon as 0 and
 * dialogMode as false.
 */
package com.fennelia.sdk;

/**
 * Only the implicit no-argument constructor exists, so a caller fills the request through the
 * setters it needs.
 */
public class ShareParams {
	
	private String sourceUrl;      //来源URL
	private String sourceName;	   //来源名称
	private String title;			//信息标题
	private String titleUrl;		//标题链接
	private String content;			//图文混排的内容，详情描述
	private String comment;			//用户对内容的评论
	private String imgUrl;			//图片链接，本地图片路径
	private String url;				//跳转到的链接
	private int  notifyIcon;		//通知图标
	private String notifyIconText; //通知图标文字
	private boolean dialogMode;		//是否使用窗口方式分享
	
	public String getComment() {
		return comment;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getNotifyIcon() {
		return notifyIcon;
	}

		
	public String getNotifyIconText() {
		return notifyIconText;
	}

	
	public String getSourceName() {
		return sourceName;
	}

	
	public String getSourceUrl() {
		return sourceUrl;
	}

	
	public String getTitle() {
		return title;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	
	public String getUrl() {
		return url;
	}

	public boolean isDialogMode() {
		return dialogMode;
	}

	
	public void setComment(String comment) {
		this.comment = comment;
	}

	
	public void setContent(String content) {
		this.content = content;
	}

	public void setDialogMode(boolean dialogMode) {
		this.dialogMode = dialogMode;
	}


	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	
	/**
	 * Any int is accepted; 0 is what an unset icon reads as.
	 */
	public void setNotifyIcon(int notifyIcon) {
		this.notifyIcon = notifyIcon;
	}

	
	public void setNotifyIconText(String notifyIconText) {
		this.notifyIconText = notifyIconText;
	}

	
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	
	public void setTitle(String title) {
		this.title = title;
	}

	
	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	
	public void setUrl(String url) {
		this.url = url;
	}
	
	

}
