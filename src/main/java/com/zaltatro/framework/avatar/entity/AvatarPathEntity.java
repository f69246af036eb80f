/*
 * Adds to the author id and name an album id, a 720 avatar flag, a small avatar URL and path, and
 * lists of URL entries and local paths. The Parcel methods are inherited from AuthorBaseInfo and
 * not overridden, so only authorId and authorName are written to a Parcel. The inherited CREATOR
 * rebuilds an AuthorBaseInfo, not this class.
 */
package com.zaltatro.framework.avatar.entity;

import java.util.List;

public class AvatarPathEntity extends AuthorBaseInfo {
	public int albumId;
	public boolean is720Avatar;
	public String smallAvatarUrl;
	public String smallAvatarPath;

	/**
	 * urlList and pathList are separate lists. Nothing here keeps them the same length or in
	 * matching order.
	 */
	public List<UrlEntry> urlList;
	public List<String> pathList;

	public void setPathList(List<String> pathList) {
		this.pathList = pathList;
	}

	public void setSmallAvatarPath(String smallAvatarPath) {
		this.smallAvatarPath = smallAvatarPath;
	}

	public int getAlbumId() {
		return albumId;
	}

	public void setSmallAvatarUrl(String smallAvatarUrl) {
		this.smallAvatarUrl = smallAvatarUrl;
	}

	public String getSmallAvatarPath() {
		return smallAvatarPath;
	}

	public String getSmallAvatarUrl() {
		return smallAvatarUrl;
	}

	public List<UrlEntry> getUrlList() {
		return urlList;
	}

	/** An entry worth fetching: it has image URLs. */
	public boolean isValid() {
		return urlList != null && !urlList.isEmpty();
	}

	public boolean is720Avatar() {
		return is720Avatar;
	}

	@Override
	public String toString() {
		// Puts each field on its own line, so one call prints several log lines. The lists print
		// through their own toString.
		return "AvatarPathEntity{"+
				"\nauthorId="+authorId+
				"\n, albumId="+albumId+
				"\n, is720Avatar="+is720Avatar+
				"\n, authorName='"+authorName+'\''+
				"\n, smallAvatarUrl='"+smallAvatarUrl+'\''+
				"\n, smallAvatarPath='"+smallAvatarPath+'\''+
				"\n, urlList="+urlList+
				"\n, pathList="+pathList+
				"\n}";
	}

	/**
	 * A plain holder for a url, a name and a path, with no checks. It implements neither
	 * Parcelable nor Serializable.
	 */
	public static class UrlEntry {
		public String url;
		public String name;
		public String path;

		public UrlEntry(String url, String name, String path) {
			this.url = url;
			this.name = name;
			this.path = path;
		}
	}

	public void set720Avatar(boolean is720Avatar) {
		this.is720Avatar = is720Avatar;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public List<String> getPathList() {
		return pathList;
	}

	public void setUrlList(List<UrlEntry> urlList) {
		this.urlList = urlList;
	}
}
