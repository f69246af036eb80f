/*
 * Lets a fragment pick an image, crop it to 800 by 800 with the CropImage activity, keep the
 * result as a bitmap and upload it as a JPEG. The host must forward onActivityResult here. Request
 * code 11 passes the chosen Uri to startCrop, which launches the crop with code 13. The code 13
 * result is decoded, handed to callback and stored in bitmap, replacing and recycling the previous
 * one. buildUploadTask writes the stored bitmap to coverPath and uploads that file, so it needs a
 * finished crop first.
 */
package app.mix.cover;

import rx.Observable;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zaltatro.common.imagecrop.CropImage;
import com.zaltatro.dj.business.upload.bss.BSSConstants;
import com.zaltatro.dj.main.DJBaseFragment;

import app.common.AppConstants;
import app.util.BitmapUtils;
import app.util.FileUtils;
import app.util.ImageSaver;
import app.util.LogUtils;
import app.core.dj.business.module.avatar.upload.FeeDialogState;
import app.upload.UploadFile;
import app.upload.bss.BssUploadResult;
import app.upload.bss.BssUploader;
import app.callback.ResultCallback;

import java.io.IOException;

public class CoverImagePicker {
    /**
     * One fixed file path under IMAGE_DIR, so each upload overwrites the cover written by the one
     * before it.
     */
    public static final String coverPath = AppConstants.IMAGE_DIR +"cover.jpg";

    public final Activity activity;
    public final DJBaseFragment fragment;

    /**
     * The latest cropped image. The picker recycles it when a newer crop replaces it, so no caller
     * should keep using an older bitmap after that.
     */
    public Bitmap bitmap;

    /**
     * Called once per crop result, possibly with null when no action is set or decoding fails.
     */
    public ResultCallback<Bitmap> callback;

    public CoverImagePicker(DJBaseFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results return here, so callback is not called and the stored bitmap
        // is kept.
        if (data == null || resultCode != Activity.RESULT_OK)
            return;

        // 11: an image was chosen and gets cropped next, 13: cropping finished
        if (requestCode == 11) {
            startCrop(data.getData());
        } else if (requestCode == 13) {
            if (LogUtils.toastEnabled)
                LogUtils.error("crop image ", "result path: " + data.getStringExtra("data"));
            Bitmap bitmap = null;
            data.getStringExtra("data");
            String action = data.getAction();
            // The crop result's action says where the image is. "inline-data" means the "data"
            // extra holds a file path. Any other non-empty action is parsed as a content Uri.
            if (!TextUtils.isEmpty(action) && "inline-data".equals(action))   {
                String path = data.getStringExtra("data");
                if (!TextUtils.isEmpty(path)) {
                    bitmap = BitmapUtils.decodeFile(path);
                }
            } else if (!TextUtils.isEmpty(action)) {
                Uri uri = Uri.parse(action);
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.activity.getContentResolver(), uri);
                } catch (IOException e) {
                    if (LogUtils.toastEnabled)
                        LogUtils.debug(e.getMessage());
                }
            }

            // The callback gets the new bitmap before the old field value is recycled and
            // replaced.
            if (callback != null) {
                callback.call(bitmap);
            }

            if (this.bitmap != null) {
                this.bitmap.recycle();
            }

            this.bitmap = bitmap;
        }
    }

    public void pickImage() {
        FeeDialogState.pickImage(fragment, null);
    }

    public Observable<BssUploadResult>  buildUploadTask() {


        // just(bitmap) reads the field when the task is built, not when it runs, so a crop made
        // after building does not change what this task uploads. The old file is deleted before
        // saving, so a failed save leaves no earlier cover at coverPath.
        return Observable.just(bitmap).map(bitmap -> {
            FileUtils.deleteFile(coverPath);
            ImageSaver.saveBitmap(bitmap, coverPath, Bitmap.CompressFormat.JPEG);
            return coverPath;
        }).flatMap(path -> {
            UploadFile uploadFile = new UploadFile(path, BSSConstants.imgBucket,false);
            // The upload call runs inside flatMap when the chain is subscribed, on the thread the
            // chain runs on, and its result is wrapped as a single item.
            Observable<BssUploadResult> task = Observable.just(new BssUploader().upload("DJMixSong", uploadFile));
            return task;
        }).onErrorReturn(err -> {
            err.printStackTrace();
            BssUploadResult result = new BssUploadResult();
            result.setErrorCode(-1);
            result.setStatus(-1);
            return result;
        });
    }

    public void startCrop(Uri uri) {
        Intent i = FeeDialogState.newIntent(activity, CropImage.class);
        i.putExtra("moduleId", 1);
        i.putExtra("outputX", 800);
        i.putExtra("outputY", 800);
        i.setData(uri);
        // Request code 13 is the one onActivityResult handles as a finished crop.
        this.fragment.startActivityForResult(i, 13);
    }

    public boolean hasCover() {
        // True only after a crop produced a non-null bitmap, since a failed decode stores null.
        return this.bitmap != null;
    }
}
