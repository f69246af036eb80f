/*
 * Holds one parsed media store response: status and error fields, a Data payload, a goods list,
 * user privilege info, and network timing data for APM. Callers fill it through public fields or
 * setters and read it back the same way. isUnKnownError is the only method with logic of its own.
 */
package com.zaltatro.common.musicfees.mediastore.entity;

import com.zaltatro.common.apm.auto.net.NetApmData;

import app.util.LogUtils;

import java.util.List;

public class BaseMediaStoreResult {
	
	public int status;
	
	// 错误代码
	public int error_code;
	
	// 错误提示
	public String message;

	public Data data;
	
	/**
	 * Separate from status: getStatusCode and setStatusCode read and write this field, not status.
	 */
	public int mStatusCode;

	public String mvHash;

	/**
	 * Distinct from data.goods; getGoods returns this list, not the one held inside Data.
	 */
	public List<Goods> goods;

	public PrivilegeUserInfoEntity userInfoEntity;

	//apm网络参数部分
	public long averageTime;
	public NetApmData netApmData;
	/**
	 * 本地定义的错误
	 */
	public int local_error_code;

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

	public String getMvHash() {
		return mvHash;
	}
	
	public void setMvHash(String mvHash) {
		this.mvHash = mvHash;
	}

	public int getLocal_error_code() {
		return local_error_code;
	}

	public void setLocal_error_code(int local_error_code) {
		this.local_error_code = local_error_code;
	}
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public void setStatusCode(int statusCode) {
		this.mStatusCode = statusCode;
	}

	public boolean isUnKnownError() {
		if (LogUtils.toastEnabled)
			LogUtils.info("zzm-log", "isUnKnownError status:" + status + "error_code:" + error_code);
		// True only when status is not 1 and error_code is not 20018; for example status 0 with
		// error_code 20018 gives false, and status 1 gives false whatever the error code.
		return  status != 1 && error_code != 20018;
	}

	public PrivilegeUserInfoEntity getUserInfoEntity() {
		return userInfoEntity;
	}

	public void setUserInfoEntity(PrivilegeUserInfoEntity userInfoEntity) {
		this.userInfoEntity = userInfoEntity;
	}

	public void setAverageTime(long averageTime) {
		this.averageTime = averageTime;
	}

	public long getAverageTime() {
		return averageTime;
	}

	public NetApmData getNetApmData() {
		return netApmData;
	}

	public void setNetApmData(NetApmData netApmData) {
		this.netApmData = netApmData;
	}
}
