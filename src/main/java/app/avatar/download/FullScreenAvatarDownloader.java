/*
 * Downloads a full-screen avatar for a slot, either over HTTP through handleStream or by giving
 * the target file to the peer-to-peer path through onSuccess. Both routes use the same final name,
 * the SHA-1 of the URL plus '.jpg' inside the slot's full-screen folder, so a file from either
 * source lands at one path. handleStream copies into a temp file and checks the byte count against
 * the expected length. It then replaces the final file, registers it with the share-seed service
 * and stores the path on the request.
 */
package app.avatar.download;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.common.filemanager.service.util.FileServiceUtil;

import app.avatar.AvatarFiles;
import app.avatar.AvatarPaths;
import app.avatar.download.base.AbstractAvatarDownloader;
import app.common.ByteCounter;
import app.common.AppConstants;
import app.util.FileUtils;
import app.util.LogUtils;

import network.client.DownloadTask2;

import java.io.File;
import java.io.InputStream;

/**
 * 全屏写真下载
 */
public class FullScreenAvatarDownloader extends AbstractAvatarDownloader {
    @Override
    public boolean handleStream(InputStream inputStream, long length, DownloadTask2.ProgressCallback callback) {
        if(null == inputStream){
            return false;
        }

        int slot = request.getSlot();
        String url = request.getUrl();
        String dir = AvatarPaths.buildAvatarName(AppConstants.FULL_SCREEN_DIR, slot);
        if(TextUtils.isEmpty(dir)){
            return false;
        }
        if(!FileUtils.exists(dir) || !FileUtils.isDirectory(dir)){
            FileUtils.createDir(dir,1);
        }
        // Uptime millis plus a random double, e.g. '5000.0.731', makes a clash unlikely between
        // two downloads into the same slot folder started in the same millisecond.
        String filePath = dir + File.separator + SystemClock.uptimeMillis() + "." + Math.random();
        String realPath = dir + File.separator + AvatarFiles.sha1Of(url) + ".jpg";


        if(FileUtils.createFile(filePath, 1)){
            Pair<Boolean, Long> result = AvatarFiles.copyStreamToFile(filePath, inputStream, callback, ByteCounter.counter);
            // A copy error or a count that differs from length deletes the temp file and any final
            // file for this URL, then returns false.
            if(!result.first || length != result.second){
                FileUtils.deleteFile(realPath);
                FileUtils.deleteFile(filePath);
                //全屏写真下载失败日志
                if(LogUtils.isReportEnabled()){
                    LogUtils.info("FullAvatarDownload", String.format("全屏写真下载失败:\nurl:%s\npath:%s\n", url, realPath));
                }

                return false;
            }
            if(FileUtils.exists(realPath)){
                FileUtils.deleteFile(realPath);
            }
            FileUtils.moveFile(filePath, realPath);
            // Seeding runs only after the move, so it is given the final path rather than the temp
            // one.
            FileServiceUtil.generateShareSeed(realPath, AppConstants.FULL_SCREEN_DIR, 4);
            request.setPath(realPath);
            //全屏写真下载成功日志
            if(LogUtils.isReportEnabled()){
                LogUtils.info("FullAvatarDownload", String.format("全屏写真下载成功:\nurl:%s\npath:%s\n", url, realPath));
            }

            return true;
        }
        return false;
    }

    /**
     * Returns the same final path handleStream writes to, creating the slot folder if needed. The
     * base class deletes any file already there and passes it to the peer-to-peer download. An
     * empty folder name returns null, which makes the base class skip peer-to-peer.
     */
    @Override
    public File onSuccess() {
        int slot = request.getSlot();
        String url = request.getUrl();
        String dir = AvatarPaths.buildAvatarName(AppConstants.FULL_SCREEN_DIR, slot);
        if(TextUtils.isEmpty(dir)){
            return null;
        }
        if(!FileUtils.exists(dir) || !FileUtils.isDirectory(dir)){
            FileUtils.createDir(dir,1);
        }

        File cacheFileName = new File(dir + File.separator + AvatarFiles.sha1Of(url) + ".jpg");
        return cacheFileName;
    }


}
