/*
 * Song entry for a cloud music drive that extends the UI music model with its own file path,
 * hashes, size, extensions and origin fields. One constructor builds an entry from a LocalMusic,
 * copying its names and ids and the data of its KGFile. toLocalMusic goes the other way, building
 * a new LocalMusic and KGFile from the entry. The two share one rule: an old sid is carried over
 * only for a match status of 1, and -1 marks "no old sid".
 */
package com.zaltatro.android.musiccloud.bean;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusicForUI;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.filemanager.entity.KGFile;

import music.util.StateCodes;
import app.util.FileUtils;

import java.io.File;

public class MusicCloudFile extends KGMusicForUI {

	public static final int FROM_LOCAL_MUSIC = 1;//来自本地音乐

	/**
	 * Starts at -1 until setDbId gives it a value.
	 */
	public long dbId = -1;

	public String fileName;
	public String filePath;
	public String fileHash;

	public String localFileHash;// 本地文件哈希值
	/**
	 * -1 means no old sid; toLocalMusic checks for this value to decide whether to set match
	 * status 1.
	 */
	public long oldSid = -1;// 老的sid
	public int qualityType;

	public long musicCloudFileId;
	public long fileSize;
	public String cloudExtName;
	public long newMixId;
	public int typeFrom = 0;

	/**
	 * Only marks the entry for cloud playback; every other field keeps its default.
	 */
	public MusicCloudFile() {
		setPlayMusicCloud(true);
	}

	public MusicCloudFile(LocalMusic localmusic) {
		this(localmusic, null);
	}

	/**
	 * Copies a local song into a cloud entry and tags it with FROM_LOCAL_MUSIC as its typeFrom.
	 */
	public MusicCloudFile(LocalMusic localmusic, String source) {
		super(localmusic);
		typeFrom = FROM_LOCAL_MUSIC;
		this.setPlayMusicCloud(true);
		setFilePath(localmusic.getFilePath());
		File file = new File(localmusic.getFilePath());
		// A path that does not exist on disk gives a size of 0 rather than failing.
		this.setFileSize(file.exists() ? file.length() : 0);

		setTrackName(localmusic.getTrackName());
		setArtistName(localmusic.getArtistName());

		// The same extension, taken from the local path, is stored both as the extname and as the
		// cloud extension.
		String extName = FileUtils.getFileExtension(localmusic.getFilePath());
		this.setExtname(extName);
		this.setCloudExtName(extName);
		this.setAudioId(localmusic.getAudioId());
		this.setMixId(localmusic.getMixId());
		// setNewMixId ignores values that are not positive, so newMixId stays 0 when the local mix
		// id is 0 or negative.
		this.setNewMixId(localmusic.getMixId());
		this.setAlbumName(localmusic.getAlbumName());
		this.setAlbumID(localmusic.getAlbumID());
		setMusicSource(StateCodes.STATE_FIVE);
		// The old sid is copied only for match status 1; otherwise oldSid stays -1.
		if (localmusic.getMatchStatus() == 1) {
			setOldSid(localmusic.getOldSid());
		}
		// A null or empty source falls back to the fixed cloud-drive label.
		if (TextUtils.isEmpty(source)) {
			setSource("/音乐云盘");
		} else {
			setSource(source);
		}

		// Without a KGFile, the quality, both hashes, the pinyin names and the file id keep their
		// defaults.
		KGFile kgFile = localmusic.getFile();
		if (kgFile != null) {
			this.setQualityType(kgFile.getQualitytype());
			this.setFileHash(kgFile.getFilehash());
			this.setLocalFileHash(kgFile.getFilehash());
			this.setSingerPinyinName(kgFile.getPinyinSinger());
			this.setSingerPinyinNameSimple(kgFile.getPinyinSingerSimple());
			this.setSongPinyinName(kgFile.getPinyinSong());
			this.setSongPinyinNameSimple(kgFile.getPinyinSongSimple());
			this.setFileId(kgFile.getFileid());
		}
	}

	/**
	 * 把MusicCloudFile转化成本地本就对象
	 */
	public static LocalMusic toLocalMusic(MusicCloudFile musicCloudFile) {
		// Builds a new LocalMusic and its KGFile from this entry's fields; localFileHash and the
		// cloud-only fields are not carried over.
		LocalMusic localMusic = new LocalMusic();
		localMusic.setSid(musicCloudFile.getSid());
		localMusic.setDisplayName(musicCloudFile.getDisplayName());
		localMusic.setTrackName(musicCloudFile.getTrackName());
		localMusic.setArtistName(musicCloudFile.getArtistName());
		localMusic.setSize(musicCloudFile.getSize());
		localMusic.setHashValue(musicCloudFile.getHashValue());
		localMusic.setBitrate(musicCloudFile.getBitrate());
		localMusic.setDuration(musicCloudFile.getDuration());
		localMusic.setMixId(musicCloudFile.getMixId());
		localMusic.setAudioId(musicCloudFile.getAudioId());
		localMusic.setFileId(musicCloudFile.getFileId());

		KGFile file = new KGFile();
		file.setFilepath(musicCloudFile.getFilePath());
		file.setFilehash(musicCloudFile.getFileHash());
		file.setQualitytype(musicCloudFile.getQualityType());
		file.setMixId(musicCloudFile.getMixId());
		file.setTrackName(musicCloudFile.getTrackName());
		file.setSinger(musicCloudFile.getArtistName());
		file.setFileid(musicCloudFile.getFileId());
		localMusic.setFile(file);

		// Any oldSid other than -1 restores match status 1 together with the sid, which mirrors
		// the check in the constructor.
		if (musicCloudFile.getOldSid() != -1) {
			localMusic.setMatchStatus(1);
			localMusic.setOldSid(musicCloudFile.getOldSid());
		}
		return localMusic;
	}

	public long getDbId() {
		return dbId;
	}

	public void setDbId(long dbId) {
		this.dbId = dbId;
	}

	public String getFileName() {
		// Never returns null: an unset name comes back as "".
		return fileName == null ? "" : fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileHash() {
		return fileHash;
	}

	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}

	public long getNewMixId() {
		return newMixId;
	}

	public void setNewMixId(long newMixId) {
		// Values of zero or less are ignored and the previous value is kept.
		if (newMixId > 0) {
			this.newMixId = newMixId;
		}
	}

	public String getLocalFileHash() {
		return localFileHash;
	}

	public void setLocalFileHash(String localFileHash) {
		this.localFileHash = localFileHash;
	}

	public int getQualityType() {
		return qualityType;
	}

	public void setQualityType(int qualityType) {
		this.qualityType = qualityType;
	}

	public long getOldSid() {
		return oldSid;
	}

	public void setOldSid(long oldSid) {
		this.oldSid = oldSid;
	}

	public long getMusicCloudFileId() {
		return musicCloudFileId;
	}

	public void setMusicCloudFileId(long musicCloudFileId) {
		this.musicCloudFileId = musicCloudFileId;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getCloudExtName() {
		return cloudExtName;
	}

	public void setCloudExtName(String cloudExtName) {
		this.cloudExtName = cloudExtName;
	}

	@Override
	public long getOldMixId() {
		// Returns the inherited mixId, which stays apart from newMixId.
		return mixId;
	}

	public int getTypeFrom() {
		return typeFrom;
	}

	public void setTypeFrom(int typeFrom) {
		this.typeFrom = typeFrom;
	}

}
