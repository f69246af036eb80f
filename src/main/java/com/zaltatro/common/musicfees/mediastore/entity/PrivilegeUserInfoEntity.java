package com.zaltatro.common.musicfees.mediastore.entity;

/**
 * The user's download quota that came with a media store answer ("limit_quota"): what is left
 * for the day and in total; -1 where the answer gave none.
 */
public class PrivilegeUserInfoEntity {

	public int day = -1;

	public int total = -1;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
