/*
 * Confirms deleting one or more KGFile entries. The constructor stores the list and runs
 * setupViews, which uses the three views that createBodyView looks up from the inflated layout.
 * updateMessage builds the prompt and sets the checkbox from a saved preference and the storage
 * permission. On the positive button the checkbox state is saved back, then deleteFiles runs over
 * every file and posts one FileDeletedEvent when any deletion succeeded.
 */
package app.dj.playlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import app.dialog2.PopDialog;
import app.core.dj.event.file.FileDeletedEvent;
import app.prefs.music.SettingPrefs;
import app.util3.PermissionUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeleteFileDialog extends PopDialog {
    public List<KGFile> files;
    public CheckBox deleteFileCheckBox;
    public TextView messageText;
    public View optionView;

    /**
     * Wraps the single file in a one-element list, so both constructors share the same path.
     */
    public DeleteFileDialog(Context context, KGFile file) {
        this(context, Collections.singletonList(file));
    }

    public DeleteFileDialog(Context context, List<KGFile> list) {
        super(context);
        files = list;
        setupViews();
    }

    public void setupViews() {
        deleteFileCheckBox.setChecked(false);
        optionView.setOnClickListener(view -> {
            if (deleteFileCheckBox.isChecked()) {
                deleteFileCheckBox.setChecked(false);
            } else {
                deleteFileCheckBox.setChecked(true);
            }
        });
        setTitle("删除歌曲");
        updateMessage();
        setPositiveText("删除");
    }

    public final void updateMessage() {
        if (files.size() == 1) {
            KGFile file = files.get(0);
            // Falls back to the file name when the music name is null or empty; for example, a
            // musicname of "" shows getFileName().
            String name = !TextUtils.isEmpty(files.get(0).getMusicname()) ? file.getMusicname() : file.getFileName();
            messageText.setText(getContext().getString(R.string.delete_music_confirm_message, name));
        } else {
            // Lists of two or more files fall here, and so does an empty list; with three files
            // the count 3 is inserted into the text.
            messageText.setText(String.format(Locale.CHINA, "删除这%d首选中歌曲？", files.size()));
        }
        boolean hasStorage = PermissionUtil.hasStoragePermission();
        optionView.setVisibility(View.GONE);
        boolean localDelTipChecked = SettingPrefs.getInstance().isLocalDelTipChecked();
        // The box starts checked only when the saved choice is true and storage permission is
        // granted, so without the permission it always starts unchecked.
        deleteFileCheckBox.setChecked(localDelTipChecked && hasStorage);
    }

    @Override
    public View createBodyView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_file_no_checkbox, null);
        optionView = inflate.findViewById(R.id.hint_view);
        deleteFileCheckBox = inflate.findViewById(R.id.delete_local_file_check_box);
        messageText = inflate.findViewById(R.id.notice_txt);
        return inflate;
    }

    @Override
    public void onPositiveClick() {
        boolean checked = deleteFileCheckBox.isChecked();
        // Saved before deleting, so the next dialog's updateMessage starts from this choice.
        SettingPrefs.getInstance().setLocalDelTipChecked(checked);
        deleteFiles();
    }

    public final void deleteFiles() {
        boolean deleted = false;
        for (KGFile file : files) {
            // Because |= does not short-circuit, deleteFile still runs for every file after one
            // succeeds, and deleted ends true if any call returned true.
            deleted |= FileServiceUtil.deleteFile(file.getFileid(), 1, false);
            PlaybackServiceUtil.addIdsToQueue(new long[]{file.getFileid()});
        }
        // Notify listeners only if at least one file was actually deleted
        if (deleted) {
            EventBus.getDefault().post(new FileDeletedEvent());
        }
    }
}
