/*
 * Decides whether a MediaItem may be picked and what to show when it may not.
 */
package gallery.select;

import android.app.Activity;

import com.zaltatro.android.gallery.data.MediaItem;

/**
 * 类型选择
 */
public interface MediaTypeHandler {

    boolean accepts(MediaItem item);

    void onUnsupported(Activity activity, MediaItem item);
}
