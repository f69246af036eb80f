package core.base.dj.song.mine.dialog;

import android.content.Context;

import com.zaltatro.common.filemanager.entity.KGFile;

/**
 * The song-information dialog (app.ui.dialog.SongInfoDialog) of a local or downloaded file.
 */
public class SongInfoDialog extends app.ui.dialog.SongInfoDialog {

    public SongInfoDialog(Context context, KGFile kgFile) {
        super(context, kgFile);
    }
}
