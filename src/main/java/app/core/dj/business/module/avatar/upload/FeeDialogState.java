package app.core.dj.business.module.avatar.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zaltatro.dj.main.DJBaseFragment;

/**
 * Starts the steps of choosing a picture to upload (a cover, an avatar): the system's picture
 * picker, whose answer comes back to the page with request code 11, and the page's own screens.
 */
public class FeeDialogState {

    /** Request code of the picture picker. */
    public static final int REQUEST_PICK_IMAGE = 11;

    public static void pickImage(DJBaseFragment fragment, Bundle options) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE, options);
    }

    public static Intent newIntent(Context context, Class<?> target) {
        return new Intent(context, target);
    }
}
