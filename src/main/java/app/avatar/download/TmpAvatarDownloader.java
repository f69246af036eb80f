package app.avatar.download;

import android.util.Pair;

import app.avatar.AvatarFiles;
import app.avatar.download.base.AbstractAvatarDownloader;
import app.common.ByteCounter;
import app.common.AppConstants;
import app.util.FileUtils;

import network.client.DownloadTask2;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

public class TmpAvatarDownloader extends AbstractAvatarDownloader {

    @Override
    public boolean handleStream(InputStream inputStream,long length, DownloadTask2.ProgressCallback callback) {
        if(null == inputStream){
            return false;
        }
        int slot = request.getId();
        String key = request.getKey();
        // The temporary file is named by wall-clock millis plus a random UUID under the .tmp folder. The final file
        // is the slot id inside a folder built from the key, so the same key and slot overwrite
        // each other.
        String tmp_path = AppConstants.AVATAR_DIR +".tmp/" + System.currentTimeMillis() + "_" + UUID.randomUUID();
        String path = AppConstants.AVATAR_DIR + FileUtils.toSafeDirName(key) + File.separator;
        String fileName = slot + ".jpg";
        if(!FileUtils.exists(path) || !FileUtils.isDirectory(path) ){
            FileUtils.createDir(path,1);
        }
        if(FileUtils.createFile(tmp_path,1)){
            Pair<Boolean, Long> result = AvatarFiles.copyStreamToFile(tmp_path, inputStream, callback, ByteCounter.counter);
            // A length mismatch counts as failure, even if the copy itself succeeded.
            if(result.first && length == result.second){
                FileUtils.moveFile(tmp_path,path + fileName);
                request.setPath(path + fileName);
                return true;
            }
            // Failure also removes any earlier file for this key and slot.
            FileUtils.deleteFile(path + fileName);
            FileUtils.deleteFile(tmp_path);

        }
        return false;
    }
    //tmp图片不走p2p下载
    @Override
    public File onSuccess() {
        return null;
    }
}
