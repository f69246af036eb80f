/*
 * Downloads a slot's small avatar over HTTP to a fixed path per slot. handleStream copies the
 * stream into '<path>.tmp' and renames it over the final path only when the copy succeeded and
 * matched the expected length. onSuccess returns null, so the base class never tries peer-to-peer
 * and uses HTTP for this type.
 */
package app.avatar.download;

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

public class SmallAvatarDownloader extends AbstractAvatarDownloader {
    @Override
    public boolean handleStream(InputStream inputStream,long length, DownloadTask2.ProgressCallback callback) {
        if(null == inputStream){
            return false;
        }
        int slot = request.getSlot();
        String url = request.getUrl();
        String path = AvatarPaths.getPngPathById(slot);
        // This writes to a temporary file first and moves it to the final path only when complete,
        // so a failed or short download leaves the existing small avatar in place.
        String tmpPath = path + ".tmp";
        if(FileUtils.createFile(tmpPath,1)){
            Pair<Boolean, Long> result = AvatarFiles.copyStreamToFile(tmpPath, inputStream, callback, ByteCounter.counter);
            // Any of three failures deletes the temp file and returns false: a copy error, a byte
            // count that differs from length, or a failed rename. The checks short-circuit, so the
            // rename is attempted only after both earlier checks pass.
            if(!result.first || result.second != length || !new File(tmpPath).renameTo(new File(path))){
                FileUtils.deleteFile(tmpPath);
                //小头像下载失败日志
                if(LogUtils.isReportEnabled()){
                    LogUtils.info("SmallAvatarDownload", String.format("小头像下载失败:\nurl:%s\npath:%s", url, path));
                }

                return false;
            }
            // The request's path is set only after the rename succeeded, so it points at a
            // complete file.
            request.setPath(path);
            //小头像下载成功日志
            if(LogUtils.isReportEnabled()){
                LogUtils.info("SmallAvatarDownload", String.format("小头像下载成功:\nurl:%s\npath:%s", url, path));
            }
            return true;
        }
        return false;
    }
    //小头像不走p2p下载
    @Override
    public File onSuccess() {
        return null;
    }
}
