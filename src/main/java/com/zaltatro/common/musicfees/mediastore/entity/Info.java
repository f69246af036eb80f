/*
 * Per-song file details: bitrate, extension, duration, size, image data, a flag and an intro, each
 * read and written through plain accessors with no validation.
 */
package com.zaltatro.common.musicfees.mediastore.entity;

import java.util.List;

/**
 * 歌曲信息
 */
public class Info {

	public int bitrate;

	// 文件类型
	public String extname;

	// 播放时间
	public int duration;

	// 文件大小
	public int filesize;

	public String image;

	/**
	 * Stored and returned as given; no bits are interpreted in this class.
	 */
	public int flag;

	/**
	 * Stays null until set; the Info that Goods.createFreeGood and createForbiddonGoods attach
	 * leaves it null, with every int field at 0.
	 */
	public List<Integer> imgsize;

	public String intro;

	public int getBitrate() {
		return bitrate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public String getExtname() {
		return extname;
	}

	public void setExtname(String extname) {
		this.extname = extname;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getFilesize() {
		return filesize;
	}

	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public List<Integer> getImgsize() {
		return imgsize;
	}

	public void setImgsize(List<Integer> imgsize) {
		this.imgsize = imgsize;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
	
}
