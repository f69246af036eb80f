/*
 * Downloads a file from a CDN URL to a local path, and unpacks a downloaded zip beside itself
 * before moving the extracted folder to a destination. downloadToFile builds a GET request for the
 * URL and hands the response stream to StreamToFileWriter. The writer fills a ".tmp" file and
 * renames it to the target only when the byte count checks out. Success is judged afterwards only
 * by whether the target file exists. getUnzipDir and buildPathFromUrl derive local paths from the
 * zip name or the URL's last segment.
 */
package app.audio.climax;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.utils.DelFile;

import app.core.common.error.code.ErrorCodeMapper;
import app.common.ByteCounter;
import app.util.FileUtils;
import app.util.SystemUtils;
import app.util.ZipExtractor;
import network.client.DownloadTask2;
import network.client.HttpClient;
import network.client.request.ApiRequest;
import app.provider.util.CursorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.UndeclaredThrowableException;

import org.apache.http.HttpEntity;

public class ClimaxDownloader {
    public ClimaxDownloader() {
    }

    /**
     * 下载播放高潮seek点压缩包
     * @param cdnurl cdnurl
     * @param climaxpath climaxpath
     * @param dataHolder dataHolder
     * @return boolean
     */
    public boolean downloadToFile(String cdnurl, String climaxpath, NetApmData dataHolder) {
        // An empty target path or no network returns false before anything is deleted or
        // requested.
        if (TextUtils.isEmpty(climaxpath)) {
            return false;
        }
        if (!SystemUtils.isNetworkAvailable(KGCommonApplication.getContext())) {
            return false;
        }

        // Stale temp and target files are removed first, so the existence check at the end
        // reflects only this download.
        String tmpPath = climaxpath + ".tmp";
        FileUtils.deleteFile(tmpPath, 1);
        File file = new File(climaxpath);
        FileUtils.deleteFile(file);

        DownloadRequest e = new DownloadRequest(cdnurl);
        StreamToFileWriter handler = new StreamToFileWriter(tmpPath, climaxpath);

        try {
            HttpClient.createLegacy().executeWith(e, handler);
        } catch (Exception ex) {
            // Failures are recorded as an error code on the APM data instead of being thrown, so
            // the caller only sees a false result.
            dataHolder.setCommonEIDErrorCode(String.valueOf(ErrorCodeMapper.getErrorCode(ex)));
            ex.printStackTrace();
        }

        // The target appears only through the rename in StreamToFileWriter, so a failed or
        // length-mismatched download returns false.
        return file.exists();
    }

    /**
     * Streams the response body into filePath and moves it to targetPath when complete.
     */
    public class StreamToFileWriter implements DownloadTask2.ContentListener {
        public String filePath;
        public String targetPath;

        public StreamToFileWriter(String filePath, String targetPath) {
            this.filePath = filePath;
            this.targetPath = targetPath;
        }

        @Override
        public void handleStream(InputStream instream, long contentLength, DownloadTask2.ProgressCallback progressCallback) throws Exception {

            DelFile delFile = new DelFile(filePath);
            FileOutputStream fileout = null;
            try {
                // Reads in 4096-byte chunks; the progress callback gets each chunk's length, not
                // the running total.
                byte[] size = new byte[4096];
                int len = 0;
                int total = 0;
                fileout = new FileOutputStream(delFile, false);
                while ((len = instream.read(size)) != -1) {
                    total += len;
                    if (progressCallback != null) {
                        progressCallback.onProgress(len);
                    }
                    fileout.write(size, 0, len);
                    ByteCounter.add(len);
                }
                fileout.flush();

                // A positive content length must equal the bytes read, otherwise the temp file is
                // deleted: e.g. length 10000 and total 8192 deletes it. A length of zero or less
                // skips the check, so any body is accepted.
                if (contentLength > 0 && total != contentLength) {
                    FileUtils.deleteFile(delFile);
                } else {
                    FileUtils.renameFile(filePath, targetPath);
                }
            } catch (Exception ex) {
                // Rethrown after the finally block has closed both streams.
                throw ex;
            } finally {
                // fileout may still be null here if the output file could not be opened.
                CursorUtil.close(instream);
                CursorUtil.close(fileout);
            }

        }
    }

    /**
     * Describes a plain GET for the full URL; the query string is also exposed separately.
     */
    public class DownloadRequest extends ApiRequest {
        public String url;

        public DownloadRequest(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getGetRequestParams() {
            if (!TextUtils.isEmpty(url)) {
                int index = this.url.indexOf("?");
                if (index >= 0) {
                    return this.url.substring(index);
                }
            }
            return "";
        }

        @Override
        public String getRequestType() {
            return "GET";
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return null;
        }

        @Override
        public String getRequestModuleName() {
            return "dj";
        }
    }

    /**
     * Clears dest, extracts src into its own parent directory, then on finish renames the folder
     * named after the zip to dest and deletes the zip. Errors passed to onError are ignored.
     */
    public void downloadAndUnzip(String src, final String dest) {
        if (new File(dest).exists()) {
            FileUtils.deleteDir(dest);
        }

        String unzip = FileUtils.getParentPath(src);
        ZipExtractor extractor = new ZipExtractor();

        try {
            extractor.extractZipFile(src, unzip, new ZipExtractor.ExtractCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void onError(Exception e) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                    // For src "/d/x.zip" this renames "/d/x" to dest.
                    FileUtils.renameFile(getUnzipDir(src, true), dest);
                    FileUtils.deleteFile(new File(src));
                }
            }, false);
        } catch (UndeclaredThrowableException e) {
            // Removes the partly extracted folder and the zip when extraction fails with this
            // exception.
            String unzipDir = getUnzipDir(src, true);
            FileUtils.deleteFile(new File(unzipDir));
            FileUtils.deleteFile(new File(src));
        }
    }

    public String getUnzipDir(String zip, boolean isMimi) {
        if (TextUtils.isEmpty(zip)) {
            return null;
        } else if (!isMimi) {
            return null;
        } else {
            // "/a/b.zip" gives "/a/b"; an empty path, isMimi false, or no ".zip" suffix gives
            // null.
            return zip.endsWith(".zip") ? zip.substring(0, zip.lastIndexOf(".zip")) : null;
        }
    }

    public String buildPathFromUrl(String url, String path) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            int lastIndex = url.lastIndexOf("/");
            if (lastIndex > 0 && lastIndex < url.length()) {
                String fileName = url.substring(lastIndex + 1, url.length());
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(path);
                pathBuilder.append(File.separator);
                pathBuilder.append(fileName);
                return pathBuilder.toString();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
