/*
 * Fluent configurator that writes picker choices into the shared PickerOptions singleton and then
 * launches the album activity for a result. The constructor resets the singleton before it stores
 * MIME types and mode, so each new creator starts from defaults and drops any earlier
 * configuration. Chained calls then change that same global state, and the launched screen reads
 * it from there.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zaltatro.android.gallery.MimeType;

import java.util.Collection;

/**
 * Sets up the picker options and opens the album screen.
 */
public class OptionsCreator {

    public final Activity activity;
    /**
     * When non-null, start launches through this fragment instead of the activity.
     */
    public final Fragment fragment;

    public OptionsCreator(Activity activity, Fragment fragment, Collection<MimeType> mimeTypes) {
        this.activity = activity;
        this.fragment = fragment;
        // Reset has to come first because it clears selectedItems; the MIME filter added by
        // setMimeTypes survives only because it runs afterwards.
        PickerOptions.getInstance().reset();
        PickerOptions.getInstance().setMimeTypes(mimeTypes);
        // Mode 4 is resolved from the MIME types stored on the previous line, so this call must
        // follow setMimeTypes.
        PickerOptions.getInstance().setMode(4);
    }

    public OptionsCreator withButtonText(String buttonText) {
        PickerOptions.getInstance().setButtonText(buttonText);
        return this;
    }

    public OptionsCreator compress() {
        PickerOptions.getInstance().setCompressed(true);
        return this;
    }

    public void start(int requestCode, Bundle options) {
        // A builder made from a fragment that is not attached to an activity ends up here, and
        // nothing is launched.
        if (activity == null) {
            Log.e("OptionsCreator", "start error, activity is null");
            return;
        }
        Log.i("OptionsCreator", String.format("Options: %s", PickerOptions.getInstance().toString()));
        Intent intent = null;
        try {
            intent = new Intent(activity, Class.forName("com.zaltatro.android.gallery.albums.KGImagePickerAlbumActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The caller's bundle travels to the album screen under the "parameters" extra.
        if (options != null && intent != null) {
            intent.putExtra("parameters", options);
        }
        // The fragment takes precedence, so onActivityResult is delivered to it rather than to the
        // host activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

}
