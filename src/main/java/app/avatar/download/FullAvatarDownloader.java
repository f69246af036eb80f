/*
 * Downloads a full album avatar over HTTP into a folder chosen by the avatar id, naming the final
 * file by the SHA-1 of its URL plus '.jpg'. handleStream writes the response to a temporary file
 * first. Only when the copy succeeds and its byte count equals the expected length does it replace
 * any existing final file and record the path on the request. onSuccess returns null, so the base
 * class never tries peer-to-peer for this type and uses HTTP.
 */
package app.avatar.download;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import app.avatar.AvatarFiles;
import app.avatar.AvatarPaths;
import app.avatar.download.base.AbstractAvatarDownloader;
import app.common.ByteCounter;
import app.util.FileUtils;
import app.util.LogUtils;

import network.client.DownloadTask2;

import java.io.File;
import java.io.InputStream;

/**
 * 专辑写真下载
 */
public class FullAvatarDownloader extends AbstractAvatarDownloader {
    @Override
    public boolean handleStream(InputStream inputStream,long length, DownloadTask2.ProgressCallback callback) {
        if(null == inputStream){
            return false;
        }
        // The folder comes from the avatar id, not the slot. An empty folder name aborts before
        // anything is written.
        int avatarID = request.getId();
        String url = request.getUrl();
        String dir = AvatarPaths.getAvatarDirById(avatarID);
        if(TextUtils.isEmpty(dir)){
            return false;
        }
        if(!FileUtils.exists(dir) || !FileUtils.isDirectory(dir)){
            FileUtils.createDir(dir,1);
        }
        // The temp name is just the uptime millis, e.g. '123456', so it sits in the same folder as
        // the final '<sha1>.jpg' without sharing its name.
        String filePath = dir + File.separator + SystemClock.uptimeMillis();
        String realPath = dir + File.separator + AvatarFiles.sha1Of(url) + ".jpg";
        //先写入临时文件，成功后再移动到目标路径
        if(FileUtils.createFile(filePath,1)){
            Pair<Boolean, Long> result = AvatarFiles.copyStreamToFile(filePath, inputStream, callback, ByteCounter.counter);
            // A byte count that differs from length counts as failure, e.g. length 2048 but 2000
            // bytes copied.
            if (result.first && length == result.second){
                if(FileUtils.exists(realPath)){
                    FileUtils.deleteFile(realPath);
                }
                FileUtils.moveFile(filePath,realPath);
                request.setPath(realPath);
                if(LogUtils.isReportEnabled()){
                    LogUtils.info("FullAvatarDownload", String.format("专辑写真下载成功:\nurl:%s\npath:%s\n", url, realPath));
                }
                return true;
            }
            // On failure both the temp file and any earlier final file for this URL are removed
            // before returning false.
            FileUtils.deleteFile(realPath);
            FileUtils.deleteFile(filePath);
            //写真下载失败日志
            if(LogUtils.isReportEnabled()){
                LogUtils.info("FullAvatarDownload", String.format("专辑写真下载失败:\nurl:%s\npath:%s\n", url, realPath));
            }

        }
        return false;
    }
    //专辑写真不走p2p下载
    @Override
    public File onSuccess() {
        return null;
    }
}
