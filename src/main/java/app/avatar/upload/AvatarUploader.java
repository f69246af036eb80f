/*
 * Changes the user's avatar in a chain of activity results: pickImage opens the picture picker,
 * and the owning fragment must hand its results to onActivityResult, which sends a picked picture
 * to the crop activity at 800×800 and, once the crop comes back, uploads the cropped file as a
 * multipart form. The upload's answer gives a file name that, prefixed with IMAGE_SERVER, is saved
 * as the profile photo through UserInfoUpdater. Only after that save succeeds does the address
 * reach callback; any failure along the chain shows a toast instead. The one shared subscription
 * holds the running upload, which unsubscribe cancels.
 */
package app.avatar.upload;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatro.common.imagecrop.CropImage;
import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.dj.business.mine.userinfo.avatar.UploadImgResult;
import com.zaltatro.android.common.delegate.DelegateFragment;

import java.io.File;

import app.callback.ResultCallback;
import app.core.dj.business.module.avatar.upload.FeeDialogState;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.UserApi;
import app.net.sign.RetrofitHolder;
import app.user.profile.edit.UserInfoUpdater;
import app.util.ToastUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The profile page's avatar change: opens the picture picker, has the chosen picture cropped
 * (CropImage, as the mix cover's picker does), uploads the cropped picture to the image server, saves the uploaded picture's address (the image server's, by the file name it answers) as the user's photo and hands it to callback.
 */
public class AvatarUploader {

    /** Request code of the picture picker, as FeeDialogState.REQUEST_PICK_IMAGE. */
    private static final int REQUEST_PICK_IMAGE = 11;
    /**
     * Request code of the crop activity; onActivityResult tells the picker's result from the
     * crop's by these two codes.
     */
    private static final int REQUEST_CROP_IMAGE = 13;
    /** Where the image server serves the pictures it stores, by the file name it answers. */
    private static final String IMAGE_SERVER = "http://imgphp.service.example/";

    private final DelegateFragment fragment;
    /**
     * Receives the saved photo address; when null the upload and profile update still run, but
     * nobody is told.
     */
    public ResultCallback<String> callback;
    /**
     * The running upload chain, or null when none runs.
     */
    private Subscription subscription;

    public AvatarUploader(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or empty result ends the flow at either step.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE && intent.getData() != null) {
            Intent crop = FeeDialogState.newIntent(fragment.getActivity(), CropImage.class);
            crop.putExtra("moduleId", 1);
            crop.putExtra("outputX", 800);
            crop.putExtra("outputY", 800);
            crop.setData(intent.getData());
            fragment.startActivityForResult(crop, REQUEST_CROP_IMAGE);
            return;
        }
        // The crop result carries its output in the intent's action, so a result without one is
        // dropped.
        if (requestCode != REQUEST_CROP_IMAGE || intent.getAction() == null) {
            return;
        }
        // The action "inline-data" means the path sits in the "data" extra; any other action is
        // parsed as a Uri and resolved by pathOf.
        String path = "inline-data".equals(intent.getAction()) ? intent.getStringExtra("data") : pathOf(Uri.parse(intent.getAction()));
        if (path == null) {
            return;
        }
        File file = new File(path);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // Cancels an earlier upload, so only the latest crop's photo can reach callback.
        unsubscribe();
        subscription = RetrofitHolder.getTertiary().createService(UserApi.class).uploadAvatar(body)
                .flatMap(result -> {
                    UpdateUserInfo info = new UpdateUserInfo();
                    // fileName throws on a failed upload, which errors the stream into the toast,
                    // so the profile is not updated.
                    info.setPhoto(IMAGE_SERVER + fileName(result));
                    // Maps the update's answer back to the photo address, the value the subscriber
                    // hands to callback.
                    return new UserInfoUpdater().updateUserInfo(info).map(r -> info.getPhoto());
                })
                .compose(new ThreadSchedulerTransformer<>())
                .subscribe(photo -> {
                    if (callback != null) {
                        callback.call(photo);
                    }
                }, e -> ToastUtils.postShortText(fragment.getContext(), "头像上传失败"));
    }

    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private static String fileName(UploadImgResult result) {
        // Each of these cases counts as a failed upload; when several names come back, only the
        // first is used.
        if (result == null || !result.IsSuccess || result.FileName == null || result.FileName.length == 0) {
            throw new IllegalStateException("upload failed");
        }
        return result.FileName[0];
    }

    private String pathOf(Uri uri) {
        // A file Uri holds the path itself; any other Uri is looked up in the DATA column, and no
        // row gives null, which stops onActivityResult.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = fragment.getContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
