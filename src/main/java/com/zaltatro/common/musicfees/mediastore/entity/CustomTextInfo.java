/*
 * Carries the custom title, body, button text and button links shown in a dialog, filled from JSON
 * by jsonToCustumTextInfo.
 */
package com.zaltatro.common.musicfees.mediastore.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 对话框自定义文本数据实体
 */
public class CustomTextInfo {
	
	// 对话框title
	public String title;
	
	// 对话框的内容
	public String content;
	
	// 按钮文字内容
	public String btn_name;
	
	// 点击按钮上传文本中包含的url
	public String btn_url_android;
	
	public String redirect_url_h5;
	
	/**
	 * Not read by jsonToCustumTextInfo, so it stays null unless assigned directly.
	 */
	public String btn_url_io;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public String getBtn_name() {
		return btn_name;
	}

	public String getBtn_url_android() {
		return btn_url_android;
	}

	/**
	 * TextUtils.isEmpty counts both null and an empty string as missing, so either gives false.
	 */
	public boolean isHaveRedirectUrlH5() {
		return !TextUtils.isEmpty(redirect_url_h5);
	}

	public String getRedirect_url_h5() {
		return redirect_url_h5;
	}

	public String getBtn_url_io() {
		return btn_url_io;
	}

	/**
	 * Returns null for null input; info is assigned only after every field is read, so an
	 * exception inside the block also yields null. Missing keys become empty strings through
	 * optString rather than null.
	 */
	public static CustomTextInfo jsonToCustumTextInfo(JSONObject jsonCustumText){
		CustomTextInfo info = null;
		if(jsonCustumText != null){
			try {
				CustomTextInfo parsed = new CustomTextInfo();
				parsed.title = jsonCustumText.optString("title");
				parsed.content = jsonCustumText.optString("content");
				parsed.btn_name = jsonCustumText.optString("btn_name");
				parsed.btn_url_android = jsonCustumText.optString("btn_url_android");
				parsed.redirect_url_h5 = jsonCustumText.optString("redirect_url_h5");
				info = parsed;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}
}
