package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.imagecrop.CropImage;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.userinfo.ModifyUserInfoFragment;
import com.zaltatro.dj.business.uploadsong.fragment.HostMediaStore;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.net.loopback.ImageUploadEndpoints;
import app.net.loopback.ProfileEndpoints;
import app.user.UserManager;

/**
 * The avatar changed from the profile page, signed in: the host's gallery answers the pick with a picture of its
 * media store, the picture is cropped, uploaded to the loopback image server and stored as the user's photo, which
 * the page's user now carries.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCropTest {
    private Uri picture;

    @Before
    public void setUp() throws Exception {
        SignedInStart.setUp();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(HostMediaStore.class, "media");
        Bitmap photo = Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 160, 90));
        File f = new File(app.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
        picture = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> {
            try {
                return new java.io.FileInputStream(f);
            } catch (java.io.FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.PickActivity");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        ImageUploadEndpoints.images.clear();
    }

    @Test
    public void aPickedPictureIsCroppedAndBecomesTheAvatar() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        main.findViewById(R.id.user_pic).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof ModifyUserInfoFragment));
        main.getFragmentStackManager().getTopFragment().getView().findViewById(R.id.modify_user_info_avatar_btn).performClick();

        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent cropRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
        shadowOf(main).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertTrue("not stored", BackgroundService.await(() ->
                !ProfileEndpoints.current.profiles.get(1001L).optString("photo").isEmpty()));
        String photo = ProfileEndpoints.current.profiles.get(1001L).getString("photo");
        byte[] stored = ImageUploadEndpoints.images.get(photo);
        assertNotNull(photo, stored);
        Bitmap avatar = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(800, avatar.getWidth());
        assertEquals(800, avatar.getHeight());
        assertTrue(BackgroundService.await(() -> photo.equals(UserManager.getInstance().getUserData().getPic())));
    }
}
