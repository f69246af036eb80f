/*
 * Wraps a local file path with its target bucket and resumable flag. It computes SHA-1 and MD5
 * digests the first time they are requested and caches them in public fields for later calls.
 */
package app.upload;

import android.text.TextUtils;

import com.zaltatro.dj.business.upload.bss.BSSConstants;

import app.util.FileUtils;
import app.util.Md5Util;

import java.io.File;
import java.util.Locale;

/**
 * 上传文件封装
 */
public class UploadFile {

    public final String path;
    public final File file;
    public final BSSConstants.Bucket bucket;
    public final boolean resumable;
    public String sha1;
    public String md5;

    public UploadFile(String path, BSSConstants.Bucket bucket, boolean resumable) {
        this.path = path;
        this.file = new File(path);
        this.bucket = bucket;
        this.resumable = resumable;
    }

    public BSSConstants.Bucket getBucket() {
        return bucket;
    }

    public String getBucketName() {
        return bucket.name;
    }

    public String getSha1() {
        if (sha1 == null) {
            // Computed once; a null result is not kept, so it is computed again on the next call.
            sha1 = FileUtils.getFileSha1(path);
        }
        return sha1;
    }

    public String getMd5() {
        if (!TextUtils.isEmpty(md5)) {
            return md5;
        }
        String fileMd5 = Md5Util.getFileMd5(file);
        if (!TextUtils.isEmpty(fileMd5)) {
            // Lower-cased with a fixed locale so the hex digest does not depend on the device
            // locale; an empty digest returns null and is retried next time.
            md5 = fileMd5.toLowerCase(Locale.CHINA);
            return md5;
        }
        return null;
    }

    public String getPath() {
        return path;
    }

    public long getLength() {
        // A missing file reports a length of 0 rather than failing.
        return file.exists() ? file.length() : 0;
    }

    public File getFile() {
        return file;
    }

    public boolean isResumable() {
        return resumable;
    }
}
