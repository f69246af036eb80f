/*
 * Starts signed in, with two solid-colour pictures in a host media store and a gallery that
 * answers image picks, then changes the avatar from the profile page twice. Each round hands the
 * pick result and then the crop activity's result back to the main screen. It then polls until the
 * upload, the user's stored photo and both image views agree. The colours differ in red, so each
 * round's views can be told apart. At the end, the last stored upload is decoded to check its
 * size.
 */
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
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.imagecrop.CropImage;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.userinfo.ModifyUserInfoFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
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
import app.share.SheetShareTest;
import app.net.loopback.ProfileEndpoints;
import app.user.UserManager;

/**
 * The avatar changed from the profile page, signed in, twice: the host's gallery answers the pick with a picture of
 * its media store, the picture is cropped, uploaded to the loopback image server and stored as the user's photo (the
 * image server's address of it), which the page's user now carries; the profile and, back, the mine tab show it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCropTest {
    /**
     * The content URIs of the two pictures, filled in by setUp; index i pairs with colours[i] and
     * reds[i].
     */
    private final Uri[] pictures = new Uri[2];

    @Before
    public void setUp() throws Exception {
        SignedInStart.setUp();
        Application app = RuntimeEnvironment.getApplication();
        // "media" is the authority of MediaStore's URIs, so the inserts below reach
        // HostMediaStore.
        Robolectric.setupContentProvider(HostMediaStore.class, "media");
        // Reds of 40 and 200 are what red() reads back in each round.
        int[] colours = {Color.rgb(40, 160, 90), Color.rgb(200, 60, 40)};
        for (int i = 0; i < pictures.length; i++) {
            // 1000 by 700 is not square, so the 800 by 800 upload checked at the end shows the
            // crop took effect.
            Bitmap photo = Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            File f = new File(app.getFilesDir(), "me" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
            // The row URI returned here is what the gallery's pick result carries.
            pictures[i] = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            // The supplier opens a new stream on each call, so every read of the picture starts at
            // its first byte.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(pictures[i], () -> {
                try {
                    return new java.io.FileInputStream(f);
                } catch (java.io.FileNotFoundException e) {
                    // The supplier's lambda cannot throw the checked exception, so it is wrapped.
                    throw new IllegalStateException(e);
                }
            });
        }
        // The gallery activity is declared with an ACTION_PICK filter for image types in the
        // default category, so the app's pick intent for images resolves.
        ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.PickActivity");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
        SheetShareTest.routeGlide(app);
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        // The uploaded images are held in a static map; clearing it keeps the next test's count of
        // uploads starting from zero.
        ImageUploadEndpoints.images.clear();
        // Glide's singleton is torn down so the next test builds it anew.
        Glide.tearDown();
    }

    @Test
    public void aPickedPictureIsCroppedAndBecomesTheAvatar() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        if (DiscoverTaps.find(main, PersonalPreferenceFragment.class) != null) {
            DiscoverTaps.back(main); // the taste picker of the first start, over the tabs
        }
        int[] reds = {40, 200};
        for (int i = 0; i < pictures.length; i++) {
            main.findViewById(R.id.user_pic).performClick();
            // The tap opens the profile page on the fragment stack; the await polls until it is on
            // top.
            assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof ModifyUserInfoFragment));
            View profile = main.getFragmentStackManager().getTopFragment().getView();
            profile.findViewById(R.id.modify_user_info_avatar_btn).performClick();

            // Answering the pick with pictures[i] makes the app start its crop request for that
            // picture.
            Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictures[i]));
            Intent cropRequest = shadowOf(main).getNextStartedActivityForResult().intent;
            // The crop activity is built and run from the app's own request, and its result code
            // and intent are delivered back to the main screen.
            CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
            shadowOf(main).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

            // An effectively final copy of i for the lambda below.
            int photos = i;
            // Round 0 expects 1 stored image and round 1 expects 2, so each round adds exactly one
            // upload; the user's photo must also match the profile service's photo for user 1001.
            assertTrue("not stored", BackgroundService.await(() -> ImageUploadEndpoints.images.size() == photos + 1
                    && ImageUploadEndpoints.images.containsKey(storedName())
                    && UserManager.getInstance().getUserData().getPic().equals(ProfileEndpoints.current.profiles.get(1001L).optString("photo"))));
            int red = reds[i];
            // The profile view captured before leaving is polled until its avatar's red is this
            // round's colour.
            assertTrue("the profile doesn't show the new avatar", BackgroundService.await(() ->
                    red(profile.findViewById(R.id.modify_user_info_avatar)) == red));

            // Going back shows the mine tab, whose avatar must then show the same picture.
            DiscoverTaps.back(main);
            assertTrue("the mine tab doesn't show the new avatar", BackgroundService.await(() ->
                    red(main.findViewById(R.id.user_pic)) == red));
        }
        // the picture stored is the cropped one, served at the address the user's photo holds
        byte[] stored = ImageUploadEndpoints.images.get(storedName());
        // After the loop, storedName refers to the second round's upload.
        assertNotNull(stored);
        Bitmap avatar = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // Although the source picture was 1000 by 700, the stored one is square at 800 by 800.
        assertEquals(800, avatar.getWidth());
        assertEquals(800, avatar.getHeight());
    }

    /** The name the image server stored the user's photo under: the path of its address. */
    private static String storedName() {
        // An address whose path is /a.png gives the name a.png.
        return Uri.parse(UserManager.getInstance().getUserData().getPic()).getPath().replaceFirst("^/", "");
    }

    /** The red of the middle pixel of the picture an image view shows (in the visible page), rounded to tens; -1 when none. */
    private static int red(ImageView view) {
        Drawable shown = view.getDrawable();
        // -1 makes the await keep polling while the view is hidden, off screen, not yet laid out,
        // or not showing a bitmap.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()) || view.getWidth() == 0 || !(shown instanceof BitmapDrawable)) {
            return -1;
        }
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // The middle pixel's red is rounded to tens, so 43 becomes 40 and 198 becomes 200,
        // tolerating small shifts from compression and scaling.
        return Math.round(Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) / 10f) * 10;
    }
}
