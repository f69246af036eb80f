/*
 * Mutable record of one match result: key, numeric id, match type, name, author name, publish time
 * and icon, each with a getter and setter. The fields are also public, so callers can bypass the
 * accessors.
 */
package com.zaltatro.android.mymusic.model;

public class MatchResultsEntity {

	public String key;
	public long id;
	public int matchType;
	public String name;
	
	public String authorName;
	/**
	 * Publish time is kept as plain text, not parsed.
	 */
	public String publishTime;
	public String icon;


	public String getAuthorName() {
		return authorName;
	}

	public String getIcon() {
		return icon;
	}

	public long getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public int getMatchType() {
		return matchType;
	}

	public String getName() {
		return name;
	}

	public String getPublishTime() {
		return publishTime;
	}
	
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}


	public void setIcon(String icon) {
		this.icon = icon;
	}


	public void setId(long id) {
		this.id = id;
	}


	public void setKey(String key) {
		this.key = key;
	}


	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	
	
}
