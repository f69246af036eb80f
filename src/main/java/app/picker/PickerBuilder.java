/*
 * Entry point that records an activity or a fragment as the launch host and passes it to a new
 * OptionsCreator once MIME types are given. The fragment constructor also keeps the fragment's
 * current activity, so a fragment that is not yet attached yields a null activity and a start call
 * that does nothing.
 */
package app.picker;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zaltatro.android.gallery.MimeType;

import java.util.Collection;

public class PickerBuilder {

    public Activity activity;
    public Fragment fragment;

    public static PickerBuilder of(Activity activity) {
        return new PickerBuilder(activity);
    }

    public static PickerBuilder of(Fragment fragment) {
        return new PickerBuilder(fragment);
    }

    public PickerBuilder(Activity activity) {
        this.activity = activity;
    }

    public PickerBuilder(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public OptionsCreator withMimeTypes(Collection<MimeType> mimeTypes) {
        return new OptionsCreator(activity, fragment, mimeTypes);
    }

}
