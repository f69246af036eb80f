/*
 * Asks the user to confirm removing songs from a named playlist. The constructor stores the songs
 * and the name, then setupDialog sets the title, the message and the button text on the views that
 * createBodyView looked up.
 */
package app.dj.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog2.PopDialog;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.R;

import java.util.List;
import java.util.Locale;

public class DeleteSongDialog extends PopDialog {
    public List<KGSong> songs;
    public String playlistName;
    public TextView messageText;
    public View hintView;

    public DeleteSongDialog(Context context, List<KGSong> list, String playlistName) {
        super(context);
        songs = list;
        this.playlistName = playlistName;
        setupDialog();
    }

    public final void refreshMessage() {
        // A single song is named by its track name; two or more songs, or an empty list, show the
        // count and the playlist name instead, for example 4 songs removed from playlistName.
        if (songs.size() == 1) {
            messageText.setText(getContext().getString(R.string.delete_music_confirm_message, songs.get(0).getTrackName()));
        } else {
            messageText.setText(String.format(Locale.CHINA, "确定将%d首歌从”%s“中删除？", songs.size(), playlistName));
        }
        // This dialog never shows the hint.
        hintView.setVisibility(View.GONE);
    }

    @Override
    public View createBodyView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_file_no_checkbox, null);
        hintView = inflate.findViewById(R.id.hint_view);
        messageText = inflate.findViewById(R.id.notice_txt);
        return inflate;
    }

    public void setupDialog() {
        setTitle("删除歌曲");
        refreshMessage();
        setPositiveText("删除");
    }
}
