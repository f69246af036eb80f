/*
 * Data holder for one audio track inside an album. It groups album and singer ids, audio details
 * per quality, tags, lyricist and composer lists, tempo and language. Most setters only assign;
 * several return this so calls can be chained. setPublishTime also derives publishYear from a
 * yyyy-MM-dd string, and isEmpty depends on that derived year and on the "no_hash" sentinel hash
 * made by emptyEntity.
 */
package com.zaltatro.android.mymusic.model;

import android.text.TextUtils;

import com.zaltatro.android.app.player.entity.AuthorFollowEntity;
import com.zaltatro.framework.musicfees.entity.MusicTransParamEnenty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlbumAudioEntity {

	/**
	 * 获取专辑歌曲下的所有音频
	 */
	public List<AlbumAudioEntity> getAllAlbumAudioEntityList() {
		// Returns the stored list as it is; it stays null until the setter is called.
		return allAlbumAudioEntityList;
	}

	public void setAllAlbumAudioEntityList(List<AlbumAudioEntity> allAlbumAudioEntityList) {
		this.allAlbumAudioEntityList = allAlbumAudioEntityList;
	}

	public List<AlbumAudioEntity> allAlbumAudioEntityList;
	/**
	 * Separator between several genre names held in one string, e.g. "Rock,Pop".
	 */
	public static final String GENRE_TAG_SPILT = ",";//专辑下音频多个风格之间的拼接符

	/**
	 * Always stores the raw string first. An empty or null value returns at once and leaves any
	 * earlier publishYear unchanged.
	 */
	public AlbumAudioEntity setPublishTime(String publishTime) {
		this.publishTime = publishTime;
		if (TextUtils.isEmpty(publishTime)) {
			return this;
		}
		//计算出相应的年份
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The parse reads from the start of the text, so "2019-05-20" gives year 2019 and
		// publishYear "2019". Unparseable text sets publishYear to null, and so does a year below
		// 1.
		try {
			Date date = sdf.parse(publishTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date.getTime());
			int year = calendar.get(Calendar.YEAR);
			if (year < 1) {
				this.publishYear = null;
			} else {
				this.publishYear = String.valueOf(year);
			}
		} catch (ParseException e) {
			this.publishYear = null;
		}
		return this;
	}

	public long albumAudioId;//每个专辑下音频的id
	public String hash;
	public String extName;
	public AudioInfo audioInfo;
	public String audioSuffixName;
	/** 专辑名 */
	public String albumName;
	/** 专辑的id */
	public long albumId;

	/**
	 * audioTemple type
	 * 1 慢
	 * 2 中
	 * 3 快
	 */
	public static final int AUDIO_TEMPLE_TYPE_SLOW = 1;
	/**
	 * Possible values of AudioTemple.type: 1 slow, 2 middle, 3 fast.
	 */
	public static final int AUDIO_TEMPLE_TYPE_MIDDLE = 2;
	public static final int AUDIO_TEMPLE_TYPE_FAST = 3;
	/**
	 * Tempo pair of a description and a type; its setters return this so both can be set in one
	 * chain.
	 */
	public static class AudioTemple {
		/**
		 * 速度描述
		 */
		public String text;

		/**
		 * 1 慢
		 * 2 中
		 * 3 快
		 */
		public int type;

		public String getText() {
			return text;
		}

		public AudioTemple setText(String text) {
			this.text = text;
			return this;
		}

		public int getType() {
			return type;
		}

		public AudioTemple setType(int type) {
			this.type = type;
			return this;
		}
	}

	public AudioTemple audioTemple;

	/**
	 * 作曲人
	 */
	public static class ComposerInfo extends AuthorFollowEntity {
	}

	/**
	 * An ArrayList of composers that also holds a single display string for the whole list.
	 */
	public static class ComposerInfoList<T extends ComposerInfo> extends ArrayList<T> {
		/**
		 * 作曲人显示的样子
		 */
		public String displayName;
	}

	/**
	 * 作曲人信息
	 */
	public ComposerInfoList composerInfoList;
	public String publishTime;//发行时间
	/**
	 * Set only by setPublishTime; isEmpty treats a null or empty value as an empty entity.
	 */
	public String publishYear;// 根据发行时间计算出的年份
	public AlbumInfo albumInfo;
	public String audioName;

	public LyricsInfoList lyricsInfoList;//歌词信息

	public void setBpm(String bpm) {
		this.bpm = bpm;
	}

	public void setBpmType(String bpmType) {
		this.bpmType = bpmType;
	}

	public String bpm;//速度
	public String bpmType;//速度描述

	public String language;//语言
	public String genreTags;//风格标签

	/**
	 * Held apart from publishYear; isEmpty does not look at it.
	 */
	public String publishYearFromTag;

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setGenreTags(String genreTags) {
		this.genreTags = genreTags;
	}


	/**
	 * 作词人
	 */
	public static class LyricsInfo extends AuthorFollowEntity {
	}

	/**
	 * An ArrayList of lyricists that also holds a single display string for the whole list.
	 */
	public static class LyricsInfoList<T extends LyricsInfo> extends ArrayList<T> {
		/**
		 * 作词人显示的样子
		 */
		public String displayName;
	}



	/**
	 * 音频详情
	 */

	public static class AudioInfo {
		/**
		 * Audio details with a separate hash, file size and time length for each quality: default,
		 * 128, 320, flac and ape.
		 */
		public MusicTransParamEnenty transParam;


		public String audio_name;//歌曲名
		public long fileSize;//文件大小
		public int bitrate;//码率
		public int privilege;
		public int format;//歌曲的格式
		public long timelength;

		/**
		 * Tag list and genre list are kept as two separate lists of the same tag type.
		 */
		public List<SongInfoTags> tags;//音乐标签

		public List<SongInfoTags> genres;//音乐下所有的风格

		public String hash;
		public String hash_128;
		public String hash_320;


		public long filesize_128;
		public long timelength_128;

		public long filesize_320;
		public long timelength_320;
		public String hash_flac;
		public String hash_ape;
		public long bitrate_flac;
		public long filesize_flac;
		public long timelength_flac;
		public long bitrate_ape;
		public long filesize_ape;
		public long timelength_ape;

		public MusicTransParamEnenty getTransParam() {
			return transParam;
		}

		public void setTransParam(MusicTransParamEnenty transParam) {
			this.transParam = transParam;
		}

		public String getAudio_name() {
			return audio_name;
		}

		public long getFileSize() {
			return fileSize;
		}

		public int getBitrate() {
			return bitrate;
		}

		public int getPrivilege() {
			return privilege;
		}

		public int getFormat() {
			return format;
		}

		public long getTimelength() {
			return timelength;
		}

		public List<SongInfoTags> getTags() {
			return tags;
		}

		public List<SongInfoTags> getGenres() {
			return genres;
		}

		public String getHash() {
			return hash;
		}

		public String getHash_128() {
			return hash_128;
		}

		public String getHash_320() {
			return hash_320;
		}


		public long getFilesize_128() {
			return filesize_128;
		}

		public long getTimelength_128() {
			return timelength_128;
		}

		public long getFilesize_320() {
			return filesize_320;
		}

		public long getTimelength_320() {
			return timelength_320;
		}

		public String getHash_flac() {
			return hash_flac;
		}

		public String getHash_ape() {
			return hash_ape;
		}

		public long getBitrate_flac() {
			return bitrate_flac;
		}

		public long getFilesize_flac() {
			return filesize_flac;
		}

		public long getTimelength_flac() {
			return timelength_flac;
		}

		public long getBitrate_ape() {
			return bitrate_ape;
		}

		public long getFilesize_ape() {
			return filesize_ape;
		}

		public long getTimelength_ape() {
			return timelength_ape;
		}


		public void setAudio_name(String audio_name) {
			this.audio_name = audio_name;
		}

		public void setFileSize(long fileSize) {
			this.fileSize = fileSize;
		}

		public void setBitrate(int bitrate) {
			this.bitrate = bitrate;
		}

		public void setPrivilege(int privilege) {
			this.privilege = privilege;
		}

		public void setFormat(int format) {
			this.format = format;
		}

		public void setTimelength(long timelength) {
			this.timelength = timelength;
		}

		public void setTags(List<SongInfoTags> tags) {
			this.tags = tags;
		}

		public void setGenres(List<SongInfoTags> genres) {
			this.genres = genres;
		}

		public void setHash(String hash) {
			this.hash = hash;
		}

		public void setHash_128(String hash_128) {
			this.hash_128 = hash_128;
		}

		public void setHash_320(String hash_320) {
			this.hash_320 = hash_320;
		}


		public void setFilesize_128(long filesize_128) {
			this.filesize_128 = filesize_128;
		}

		public void setTimelength_128(long timelength_128) {
			this.timelength_128 = timelength_128;
		}

		public void setFilesize_320(long filesize_320) {
			this.filesize_320 = filesize_320;
		}

		public void setTimelength_320(long timelength_320) {
			this.timelength_320 = timelength_320;
		}

		public void setHash_flac(String hash_flac) {
			this.hash_flac = hash_flac;
		}

		public void setHash_ape(String hash_ape) {
			this.hash_ape = hash_ape;
		}

		public void setBitrate_flac(long bitrate_flac) {
			this.bitrate_flac = bitrate_flac;
		}

		public void setFilesize_flac(long filesize_flac) {
			this.filesize_flac = filesize_flac;
		}

		public void setTimelength_flac(long timelength_flac) {
			this.timelength_flac = timelength_flac;
		}

		public void setBitrate_ape(long bitrate_ape) {
			this.bitrate_ape = bitrate_ape;
		}

		public void setFilesize_ape(long filesize_ape) {
			this.filesize_ape = filesize_ape;
		}

		public void setTimelength_ape(long timelength_ape) {
			this.timelength_ape = timelength_ape;
		}
	}


	/**
	 * One tag, grouped by parentId; the constants mark the publish-year group ("100") and the
	 * genre group ("3").
	 */
	public static class SongInfoTags {
		public String tagId;//标签ID
		public String tagName;//tag名字

		public String getParentId() {
			return parentId;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

		public String parentId;//父id
		public static final String PUBLISH_YEAR_PARENT_ID = "100";//发行年份
		public static final String GENER_PARENT_ID = "3";//风格


		public String getTagId() {
			return tagId;
		}

		public void setTagId(String tagId) {
			this.tagId = tagId;
		}

		public String getTagName() {
			return tagName;
		}

		public void setTagName(String tagName) {
			this.tagName = tagName;
		}
	}

	public AlbumAudioEntity setAlbumId(long albumId) {
		this.albumId = albumId;
		return this;
	}

	public AlbumAudioEntity setAlbumName(String albumName) {
		this.albumName = albumName;
		return this;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}

	public void setAudioSuffixName(String audioSuffixName) {
		this.audioSuffixName = audioSuffixName;
	}

	public void setAlbumAudioId(long albumAudioId) {
		this.albumAudioId = albumAudioId;
	}


	public void setAudioInfo(AudioInfo audioInfo) {
		this.audioInfo = audioInfo;
	}


	public void setAlbumInfo(AlbumInfo albumInfo) {
		this.albumInfo = albumInfo;
	}

	/**
	 * Sentinel entity whose hash is "no_hash", so isEmpty always returns true for it.
	 */
	public static AlbumAudioEntity emptyEntity() {
		return new AlbumAudioEntity("no_hash");
	}

	/**
	 * Sets only the hash; publishYear stays null, so isEmpty is true until a valid publish time is
	 * set.
	 */
	public AlbumAudioEntity(String hash) {
		this.hash = hash;
	}


	public AlbumAudioEntity setSingerId(long singerId) {
		this.singerId = singerId;
		return this;
	}

	public AlbumAudioEntity setSingerName(String singerName) {
		this.singerName = singerName;
		return this;
	}

	/**
	 * 歌词信息
	 */
	public void setLyricsInfoList(LyricsInfoList lyricsInfoList) {
		this.lyricsInfoList = lyricsInfoList;
	}

	public void setComposerInfoList(ComposerInfoList composerInfoList) {
		this.composerInfoList = composerInfoList;
	}

	public long singerId;
	public String singerName;

	/**
	 * Leaves hash null; isEmpty then depends on publishYear alone.
	 */
	public AlbumAudioEntity() {
	}

	public AlbumAudioEntity setAudioTemple(AudioTemple audioTemple) {
		this.audioTemple = audioTemple;
		return this;
	}

	public String getHash() {
		return hash;
	}

	public long getAlbumId() {
		return albumId;
	}

	public String getExtName() {
		return extName;
	}

	public String getAudioSuffixName() {
		return audioSuffixName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getPublishYear() {
		return publishYear;
	}

	public AudioInfo getAudioInfo() {
		return audioInfo;
	}

	public long getAlbumAudioId() {
		return albumAudioId;
	}

	public LyricsInfoList getLyricsInfoList() {
		return lyricsInfoList;
	}

	public String getAudioName() {
		return audioName;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	/**
	 * 获取专辑
	 */
	public AlbumInfo getAlbumInfo() {
		return albumInfo;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * 专辑标签
	 */
	public String getGenreTags() {
		return genreTags;
	}

	public String getAlbumName() {
		return albumName;
	}

	public ComposerInfoList getComposerInfoList() {
		return composerInfoList;
	}

	public long getSingerId() {
		return singerId;
	}

	public String getSingerName() {
		return singerName;
	}

	public AudioTemple getAudioTemple() {
		return audioTemple;
	}

	public String getBpm() {
		return bpm;
	}

	public String getBpmType() {
		return bpmType;
	}

	public String getPublishYearFromTag() {
		return publishYearFromTag;
	}

	public void setPublishYearFromTag(String publishYearFromTag) {
		this.publishYearFromTag = publishYearFromTag;
	}


	/**
	 * True for the sentinel hash or when no publish year was derived. For example, an entity with
	 * a real hash whose publishTime failed to parse still counts as empty.
	 */
	public boolean isEmpty() {
		return "no_hash".equals(this.hash) || TextUtils.isEmpty(publishYear);
	}


}
