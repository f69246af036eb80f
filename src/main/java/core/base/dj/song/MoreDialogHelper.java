package core.base.dj.song;

import android.content.Context;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.dialog8.ListMoreDialog;

import app.song.adapter.SongMenuDialogs;

/**
 * The "more" menu of a local song (SongMenuDialogs' local menu, with delete), shown at once.
 */
public class MoreDialogHelper {

    public static ListMoreDialog create(Context context, KGSong song, ListMoreDialog.OnMenuItemClickListener listener) {
        return SongMenuDialogs.showLocalMenu(context, song, listener);
    }
}
