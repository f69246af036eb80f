/*
 * Looks up a stored file's hash, computing it from the file on disk when none is stored and then
 * resolving the matching local music and reporting it to the playback service.
 */
package app.provider.util;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.utils.DelFile;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.album.classification.DjFileStore;
import app.album.classification.LocalMusicCache;
import app.url.LocalMusicResolver;
import common.util.SettingsManager;

public class MusicHashUtil
{
	/**
	 * Returns the hash in upper case, or an empty string when no file has that id; calls are
	 * serialized on the class.
	 */
	public static synchronized String getFileHash(Context c,long file_id)
	{
		String hash="";
		KGFile file = DjFileStore.findById(file_id);
		if(file!=null){
			hash = file.getFilehash();
			// no stored hash: compute it from the file and update the music entry
			if(TextUtils.isEmpty(hash)){
				hash = LocalMusicResolver.hashOfFile(new DelFile(file.getFilepath()));
				LocalMusic lm = LocalMusicCache.getMusicByFileId(file_id);
				if(lm!=null){
					lm.setFile(file);
					KGMusic ksong = LocalMusicResolver.resolveMusic(lm, hash);
					PlaybackServiceUtil.reportPlay(file.getFileid(), null, ksong.getHashValue());
				}
			}
		}
		// A null from hashing is returned as null rather than uppercased.
		return hash!=null?hash.toUpperCase():hash;
	}
	
	public static void setFlag(boolean flag){
		SettingsManager.getInstance().setFlag(flag);
	}
}
