/*
 * Builds a KGSong playback entity from an album-audio record and a local file path, copying name,
 * artist, album, hash, size and duration fields. The album and audio sub-records are each
 * optional, and when either is null its fields stay unset on the result.
 */
package com.zaltatro.android.mymusic.model;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;

public class AudioEntityConverter {

	public static KGSong convertToKgSong(AlbumAudioEntity entity, String filePath) {
		KGSong temp = new KGSong(filePath);
		temp.setType(1);
		// With a singer, display and full name both become "singer - audio", e.g. "A - B";
		// otherwise only the display name is set, to the audio name, and full name stays unset.
		if (!TextUtils.isEmpty(entity.getSingerName()))
		{
			temp.setDisplayName(entity.getSingerName()+" - "+entity.getAudioName());
			temp.setFullName(entity.getSingerName()+" - "+entity.getAudioName());
		}
		else
		{
			temp.setDisplayName(entity.getAudioName());
		}
		temp.setMixId(entity.getAlbumAudioId());
		temp.setArtistName(entity.getSingerName());
		temp.setArtistId((int) entity.getSingerId());

		AlbumInfo albumInfo = entity.getAlbumInfo();
		if (albumInfo != null) {
			temp.setCoverUrl(albumInfo.getIcon());
			temp.setAlbumId((int) albumInfo.getAlbumId());
			// An album id of 0 means no fee album id is recorded.
			if (albumInfo.getAlbumId() != 0) {
				temp.setFeeAlbumId(String.valueOf(albumInfo.getAlbumId()));
			}

			temp.setAlbumName(albumInfo.getAlbumName());
			temp.setPublishDate(albumInfo.getPublishDate());
		}

		// This top-level hash survives only when audio info is null; otherwise it is overwritten
		// below by the 128 or default hash.
		temp.setHashValue(entity.getHash());
		temp.setExtName(entity.getExtName());

		AlbumAudioEntity.AudioInfo audioInfo = entity.getAudioInfo();
		if (audioInfo != null) {
			temp.setBitrate(audioInfo.getBitrate());
			
			// 优先使用128品质的hash、大小和时长
			if (!TextUtils.isEmpty(audioInfo.getHash_128())) {
				temp.setHashValue(audioInfo.getHash_128());
				temp.setSize(audioInfo.getFilesize_128());
				temp.setDuration(audioInfo.getTimelength_128());
			} else {
				temp.setHashValue(audioInfo.getHash());
				temp.setSize(audioInfo.getFileSize());
				temp.setDuration(audioInfo.getTimelength());
			}
			temp.setHash_320(audioInfo.getHash_320());
			temp.setSize_320((int) audioInfo.getFilesize_320());
			temp.setSqHash(audioInfo.getHash_flac());
			temp.setSqSize((int) audioInfo.getFilesize_flac());

			// 收费标识
			temp.setCharge(audioInfo.getPrivilege());
			temp.setPrivilege(audioInfo.getPrivilege());

			temp.setMusicTransParamEnenty(audioInfo.getTransParam());
		}
		return temp;
	}

}
