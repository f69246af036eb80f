/*
 * Plain album record with public fields and matching getters and setters that do no checks. Values
 * are stored as given, including isPublish as an int and publishDate as an unparsed string.
 */
package com.zaltatro.android.mymusic.model;

public class AlbumInfo {
	public long albumId;
	public String albumName;
	public int isPublish;
	public String publishDate;
	public String icon;

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setIsPublish(int isPublish) {
		this.isPublish = isPublish;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getAlbumId() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public int getIsPublish() {
		return isPublish;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getIcon() {
		return icon;
	}
}
