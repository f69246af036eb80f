/*
 * Mutable holder for one playback's state and report values. It has public fields with defaults,
 * plain getters and setters, and alias accessors that expose some fields under report names.
 * Several names share one field, so a value written through one name is read back through another.
 * For example, setMixId and getMixId use startTime, getSongName reads title, getHash reads tag,
 * and getSourcePath reads source. The only derived value is isPositionInSync, which isPlayComplete
 * reuses.
 */
package app.playback2;

import android.text.TextUtils;

import app.util.LogUtils;

/**
 * 播放状态信息
 * 
 */
public class PlaybackRecord {
	/**
	 * Also returned by getHash.
	 */
	public String tag;
	public String artist;//艺术家
	public String name;
	public String album;//专辑
	public String source;//地址
	/**
	 * Read by both getTitle and getSongName.
	 */
	public String title;//标题
	public int bitrate;//码率
	public long duration;//时长
	public long offset;//偏移量
	/**
	 * Compared with duration in isPositionInSync.
	 */
	public long elapsedTime;
	public long totalSize;//总大小
	/**
	 * Shared with setMixId and getMixId, so those calls and setStartTime overwrite each other.
	 */
	public long startTime;
	/**
	 * Starts at -1 until setIndex is called.
	 */
	public int index = -1;
	/**
	 * Starts at 1 and is also returned by getCacheState.
	 */
	public int mode = 1;//状态
	public boolean paused;//暂停
	public boolean finished;
	public boolean shuffled;//洗牌
	public long bufferedTime;//缓冲器时间 
	/**
	 * Also returned by getSpecialId.
	 */
	public long cacheSize;//缓冲区大小
	public int priority;//优先级
	public boolean ready;
	public boolean active;
	/**
	 * Also returned by isAutoPlay.
	 */
	public boolean enabled;
	public String lyricsUrl;
	public String coverUrl;
	public String sourceUrl;
	public String genre;//风格；类型
	/**
	 * Defaults to 2 and is also returned by getPlayMode.
	 */
	public int retryLimit = 2;
	public int repeatCount;
	/**
	 * Starts at -2 until setErrorIndex is called.
	 */
	public int errorIndex = -2;
	public int errorCode;
	public String extra;
	/**
	 * Also returned by getSongSize.
	 */
	public long timestamp;
	/**
	 * Also returned by getAudioQuality.
	 */
	public int type;//类型
	/**
	 * Defaults to "0,9" and is returned by both getRange and getSkType. setRange(String) replaces
	 * it, but setRange(int) writes musicSource instead.
	 */
	public String range = "0,9";
	public int volume;
	public int quality;
	public int codec;
	public int position;
	public int speed;
	public long lastTime;
	public long lastPosition;
	// Members the play-stream report (PlaybackTask) reads or writes by name. Where its writer fills
	// the value through one of the setters above, the getter reads that field (as DJPlayerManager
	// does); the rest have their own fields.
	public String globalCollectionId;
	/**
	 * Written only through the setSource(int) overload.
	 */
	public int songSource;
	/**
	 * Written only through the setRange(int) overload.
	 */
	public int musicSource;
	/**
	 * Has no setter and must be assigned directly.
	 */
	public boolean useHashValue;
	/**
	 * Written by setReserved and read by isExtraFlagSet.
	 */
	public boolean extraFlag;
	public boolean video;
	public long playedTime;
	public long listenDuration;
	public long bufferTime;
	public int bufferCount;
	public String experimentId;
	public long sourceContentId;
	public int equalizerType;
	public int reportType;
	public int audioFocus;
	public int reason;
	public String customInfo;
	/**
	 * -1 when the song was not played in a DJ mode (0, 1 and 2 are DJ modes).
	 */
	public int djMode = -1;
	public String playModeText;
	public int cloudFlag;
	public String cloudText;
	public String midiInfo;
	/**
	 * Has no setter, so getSkValue returns 0 unless the field is assigned directly.
	 */
	public int skValue;
	public String keyword;
	public String firstVideoLog;
	public String secondVideoLog;


	public long getTimestamp() {
		return timestamp;
	}


	public String getRange() {
		return range;
	}


	public PlaybackRecord withReservedTime(long reservedTime) {
		return this;
	}


	public void setReservedIndex(int reservedIndex) {
	}


	public void setReservedEnabled(boolean reservedEnabled) {
	}


	public void setReservedKey(String reservedKey) {
	}


	public void setReservedName(String reservedname) {
	}


	public void setReservedState(boolean reservedstate) {
	}


	public void setReservedUrl(String reservedUrl) {
	}


	public void setReservedTime(long reservedTime) {
	}


	public void setReservedLabel(String reservedLabel) {
	}


	public void setReservedSlot(int reservedSlot) {
	}


	public void setReservedCount(int reservedCount) {
	}


	public void setReservedLevel(int reservedLevel) {
	}


	public void setROR(Boolean RorReserved) {
	}


	public void setReservedText(String reservedText) {
	}


	public void setReservedFlag(boolean reservedFlag) {
	}


	/**
	 * In debug builds, each read of a non-empty source logs a stack trace. getSourcePath returns
	 * the same field without logging.
	 */
	public String getSource() {
		if (!TextUtils.isEmpty(source) && LogUtils.isDebug) {
			LogUtils.debugStack("PlaybackRecord", "getSoruce --> " + source);
		}
		return source;
	}


	public String getArtist() {
		return artist;
	}


	public int getErrorIndex() {
		return errorIndex;
	}


	public int getType() {
		return type;
	}


	public long getCacheSize() {
		return cacheSize;
	}


	public int getCodec() {
		return codec;
	}


	public long getLastTime() {
		return lastTime;
	}


	public long getLastPosition() {
		return lastPosition;
	}


	public boolean isPaused() {
		return paused;
	}


	public boolean isEnabled() {
		return enabled;
	}


	public boolean isActive() {
		return active;
	}


	/**
	 * True only when duration and totalSize are positive and elapsedTime is within 1000 of
	 * duration. With duration 180000, an elapsed time of 179200 differs by 800 and passes, while
	 * 178000 differs by 2000 and fails.
	 */
	public boolean isPositionInSync() {
		return (getDuration() > 0 && getTotalSize() > 0 && Math.abs(getDuration() - getElapsedTime()) <= 1000L);
	}


	public boolean isShuffled() {
		return shuffled;
	}


	public boolean isReady() {
		return ready;
	}


	public boolean isFinished() {
		return finished;
	}


	public void setPriority(int priority) {
		this.priority = priority;
	}


	public void setDuration(long duration) {
		this.duration = duration;
	}


	public int getVolume() {
		return volume;
	}


	public void setShuffled(boolean shuffled) {
		this.shuffled = shuffled;
	}


	public long getDuration() {
		return duration;
	}


	public int getIndex() {
		return index;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}


	public int getMode() {
		return mode;
	}


	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}


	/**
	 * Stores null as an empty string, so after any call getSource returns non-null.
	 */
	public void setSource(String source) {
		this.source = source != null ? source : "";
	}


	public void setArtist(String artist) {
		this.artist = artist;
	}


	public void setType(int type) {
		this.type = type;
	}


	public String getCoverUrl2() {
		return coverUrl;
	}


	public String getSourceUrl() {
		return sourceUrl;
	}


	public String getLyricsUrl() {
		return lyricsUrl;
	}


	public long getOffset() {
		return offset;
	}


	public long getStartTime() {
		return startTime;
	}


	public int getRetryLimit() {
		return retryLimit;
	}


	public int getSpeed() {
		return speed;
	}


	public int getBitrate() {
		return bitrate;
	}


	public String getTitle() {
		return title;
	}


	public long getTotalSize() {
		return totalSize;
	}


	public long getElapsedTime() {
		return elapsedTime;
	}


	public int getPosition() {
		return position;
	}


	public int getQuality() {
		return quality;
	}


	public long getBufferedTime() {
		return bufferedTime;
	}


	public int getPriority() {
		return priority;
	}


	public void setActive(boolean active) {
		this.active = active;
	}


	public void setIndex(int index) {
		this.index = index;
	}


	public void setTag(String tag) {
		this.tag = tag;
	}


	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}


	public String getName() {
		return name;
	}


	public void setRetryLimit(int retryLimit) {
		this.retryLimit = retryLimit;
	}


	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}


	public String getAlbum() {
		return album;
	}


	public String getTag() {
		return tag;
	}


	public String getGenre() {
		return genre;
	}


	public int getErrorCode() {
		return errorCode;
	}


	public void setBufferedTime(long bufferedTime) {
		this.bufferedTime = bufferedTime;
	}


	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	public void setAlbum(String album) {
		this.album = album;
	}


	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}


	public void setMode(int mode) {
		this.mode = mode;
	}


	public void setFinished(boolean finished) {
		this.finished = finished;
	}


	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}


	public String getExtra() {
		return extra;
	}


	public void setSpeed(int speed) {
		this.speed = speed;
	}


	public void setPosition(int position) {
		this.position = position;
	}


	public void setErrorIndex(int errorIndex) {
		this.errorIndex = errorIndex;
	}


	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}


	public int getRepeatCount() {
		return repeatCount;
	}


	public void setRange(String range) {
		this.range = range;
	}


	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * An int argument selects this overload, which writes songSource and leaves source untouched.
	 */
	public void setSource(int songSource) {
		this.songSource = songSource;
	}


	/**
	 * An int argument selects this overload, which writes musicSource and leaves range at its
	 * current text.
	 */
	public void setRange(int musicSource) {
		this.musicSource = musicSource;
	}


	/**
	 * Stores the id in startTime, replacing any start time set earlier.
	 */
	public void setMixId(long mixId) {
		this.startTime = mixId;
	}


	public long getMixId() {
		return startTime;
	}


	public void setGlobalCollectionId(String globalCollectionId) {
		this.globalCollectionId = globalCollectionId;
	}


	public String getGlobalCollectionId() {
		return globalCollectionId;
	}


	public void setReserved(boolean reserved) {
		this.extraFlag = reserved;
	}


	public boolean isExtraFlagSet() {
		return extraFlag;
	}


	public boolean isUseHashValue() {
		return useHashValue;
	}


	public String getSongName() {
		return title;
	}


	/**
	 * Returns timestamp, the value given to setTimestamp.
	 */
	public long getSongSize() {
		return timestamp;
	}


	public String getHash() {
		return tag;
	}


	/**
	 * Returns cacheSize, the value given to setCacheSize.
	 */
	public long getSpecialId() {
		return cacheSize;
	}


	public int getCacheState() {
		return mode;
	}


	/**
	 * Returns retryLimit, which defaults to 2.
	 */
	public int getPlayMode() {
		return retryLimit;
	}


	public String getSourcePath() {
		return source;
	}


	/**
	 * Same test as isPositionInSync, so it needs positive duration and totalSize.
	 */
	public boolean isPlayComplete() {
		return isPositionInSync();
	}


	/**
	 * The next four accessors read finished, enabled, active and type respectively.
	 */
	public boolean isStoppedBySwitchQuality() {
		return finished;
	}


	public boolean isAutoPlay() {
		return enabled;
	}


	public boolean isBackground() {
		return active;
	}


	public int getAudioQuality() {
		return type;
	}


	/**
	 * Returns range, which is "0,9" unless setRange(String) changed it.
	 */
	public String getSkType() {
		return range;
	}


	public int getSkValue() {
		return skValue;
	}


	public void prepareReport() {
	}


	public boolean isVideo() {
		return video;
	}


	public long getPlayedTime() {
		return playedTime;
	}


	public long getListenDuration() {
		return listenDuration;
	}


	public long getBufferTime() {
		return bufferTime;
	}


	public int getBufferCount() {
		return bufferCount;
	}


	public String getExperimentId() {
		return experimentId;
	}


	public long getSourceContentId() {
		return sourceContentId;
	}


	public int getEqualizerType() {
		return equalizerType;
	}


	public int getReportType() {
		return reportType;
	}


	public int getAudioFocus() {
		return audioFocus;
	}


	public int getReason() {
		return reason;
	}


	public String getCustomInfo() {
		return customInfo;
	}


	public int getDjMode() {
		return djMode;
	}


	public String getPlayModeText() {
		return playModeText;
	}


	public int getCloudFlag() {
		return cloudFlag;
	}


	public String getCloudText() {
		return cloudText;
	}


	public String getMidiInfo() {
		return midiInfo;
	}


	public String getKeyword() {
		return keyword;
	}


	public String getFirstVideoLog() {
		return firstVideoLog;
	}


	public String getSecondVideoLog() {
		return secondVideoLog;
	}

	/**
	 * Leaves every field at its initializer, for example index -1, errorIndex -2 and djMode -1.
	 */
	public PlaybackRecord() {
	}

}
