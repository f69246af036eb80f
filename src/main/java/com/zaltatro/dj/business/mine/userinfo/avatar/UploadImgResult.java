/*
 * Upload response holding message and file-name arrays. getMsg reads Message index 0 through
 * ValueUtils.getOrDefault, using the given value as the default.
 */
package com.zaltatro.dj.business.mine.userinfo.avatar;

import com.google.gson.annotations.Expose;
import com.zaltatro.android.common.entity.INotObfuscateEntity;

import app.util2.ValueUtils;

public class UploadImgResult implements INotObfuscateEntity {

	public String[] Message;

	@Expose(serialize = false, deserialize = false)
	public Throwable it;

	public String[] FileName;
	public boolean IsSuccess;

	public String getMsg(String value) {
		return ValueUtils.getOrDefault(Message, 0, value);
	}

	public UploadImgResult() {
	}

	public UploadImgResult(boolean isSuccess, String errorMsg, String fileName) {
		IsSuccess = isSuccess;
		Message = new String[] { errorMsg };
		FileName = new String[] { fileName };
	}
}
