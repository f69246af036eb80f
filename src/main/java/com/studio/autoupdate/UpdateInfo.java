/*
 * Serializable update description passed to UpdateDialogActivity as an Intent extra, where a
 * forceUpdate of 1 hides the cancel button. toString leaves out desc and forceUpdate.
 */
package com.studio.autoupdate;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
	public static final long serialVersionUID = -7296703015200080668L;
	public String name;
	public String versionCode;
	public String versionName;
	public String url;
	public String desc;
	public int code;
	public int forceUpdate = 0;

	@Override
	public String toString() {
		return "{" + "name:" + name + "," + "versionName:" + versionName + "," + "\n versionCode:" + versionCode + "," + "url:" + url + "," + "code:" + code + "}";
	}
}
