/*
 * Links a local music record to a music record found by its hash, and derives file hashes.
 * resolveMusic either adopts the first record that shares the hash or saves the hash on the local
 * record, then updates the file store and may replace the local record. The hash helpers prefer a
 * hash read from the file and fall back to FileServiceUtil's file hash.
 */
package app.url;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

import app.album.classification.DjFileStore;
import app.album.classification.MusicDao;
import app.util.FileUtils;

import java.io.File;
import java.util.List;

public class LocalMusicResolver {
    /**
     * Expects a non-null localMusic.
     */
    public static KGMusic resolveMusic(LocalMusic localMusic, String hashvalue) {
        List<KGMusic> matches = MusicDao.queryByHashes(hashvalue, true);
        long matchedSid;
        String matchedHash;
        long localSid;
        KGMusic result;
        if (matches != null && matches.size() != 0) {
            if (matches.size() >= 1) {
                matchedSid = matches.get(0).getSid();
                matchedHash = matches.get(0).getHashValue();
                localSid = localMusic.getSid();
                result = matches.get(0);
            } else {
                matchedHash = null;
                result = localMusic;
                matchedSid = -1;
                localSid = -1;
            }
        } else {
            // When nothing matches, the hash is written onto the local record with hash type -200
            // and saved, and that record is returned.
            localMusic.setHashValue(hashvalue);
            localMusic.setHashType(-200);
            MusicDao.safeUpdate(localMusic, true);
            result = localMusic;
            matchedHash = hashvalue;
            matchedSid = -1;
            localSid = -1;
        }
        DjFileStore.updateHashes(Long.valueOf(localMusic.getFileid()), hashvalue, matchedHash);
        // Replacement runs only when a match was found and the local sid is not -1; the label
        // carries the match's mix id, or 0 for a null match.
        if (localSid != -1 && matchedSid != -1) {
            StringBuilder sb = new StringBuilder();
            sb.append("re fix5:");
            sb.append(matches.get(0) == null ? 0L : matches.get(0).getMixId());
            MusicDao.replaceMusic(localSid, matchedSid, sb.toString());
        }
        return result;
    }

    /**
     * An empty path gives null; an unreadable or empty embedded hash falls back to getFileHash.
     */
    public static String hashOfPath(String path) {
        String embeddedHash = null;
        if (!TextUtils.isEmpty(path)) {
            if (FileUtils.canReadHash(path)) {
                embeddedHash = FileUtils.readHash(path);
            }
            if (TextUtils.isEmpty(embeddedHash)) {
                return getFileHash(path);
            }
            return embeddedHash;
        }
        return null;
    }

    public static String getFileHash(String path) {
        return FileServiceUtil.getFileHashOfEncrypt(path);
    }

    /**
     * A null or missing file gives null.
     */
    public static String hashOfFile(File file) {
        if (file != null && file.exists()) {
            return hashOfPath(file.getAbsolutePath());
        }
        return null;
    }
}
