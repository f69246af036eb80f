/*
 * Lets the user browse storage folders and pick one as the download directory. loadDirectory
 * rebuilds the list for a path: a go-parent row first, then subfolders sorted by name ignoring
 * case. The KG_DIR_ROOT marker lists the storage roots instead. Secondary roots go into
 * unwritablePaths, which the adapter uses to mark entries, and removeUnwritablePaths then probes
 * them in the background and clears those that take a write. The set-path button checks
 * writability and allowed locations, saves through PathUtils, posts a NameHolder on EventBus and
 * closes. The new-folder dialog creates a subfolder of currentPath and opens it.
 */
package com.zaltatro.dj.business.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;

import de.greenrobot.event.EventBus;

import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.dialog2.PopDialog;
import app.dialog.message.MessageDialog;
import app.common.AppConstants;
import app.account.EqualizerPrefs;
import app.util.AsyncRunner;
import app.util.FileUtils;
import app.util.MenuUtils;
import app.core.common.util.PathUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.playlist.model.NameHolder;
import app.sleep.ui.PathListAdapter;
import app.framework.api.PageScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.UUID;

public class CustomDownloadedPathFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }

    /**
     * The folder shown now. loadDirectory sets it even when rootPath is null, and the set-path,
     * new-folder and error-dialog handlers read it.
     */
    public String currentPath;
    /**
     * Primary external storage path. When it is null, loadDirectory lists nothing.
     */
    public String rootPath;
    public ListView listView;
    public TextView pathTextView;
    public Button setPathButton;
    public Button newFolderButton;
    /**
     * Full paths in list order, kept index-aligned with the labels given to the adapter. Index 0
     * is the go-parent target when that row exists. Null until the first listing.
     */
    public ArrayList<String> pathValues = null;
    /**
     * Storage roots. Index 0 is the one that needs no private-folder check when a path is set.
     */
    public ArrayList<String> rootPaths;
    /**
     * Roots not yet shown to be writable. A tapped entry outside rootPath is ignored while
     * FileUtils.isInExcludedPaths matches it against this set.
     */
    public HashSet<String> unwritablePaths = new HashSet<>();
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards against taps before the first listing and against a position past the end of
            // pathValues.
            if (pathValues != null && position < pathValues.size()) {

                if (!SystemUtils.isExternalStorageMounted()) {
                    ToastUtils.showShortRes(getActivity(), R.string.download_sdcard_not_mounted);
                    return;
                }

                // Entries under the primary rootPath always open. Others are blocked only while
                // they still match an entry in unwritablePaths, for example a secondary root whose
                // probe has not yet finished.
                if (!pathValues.get(position).startsWith(rootPath)) {
                    if (FileUtils.isInExcludedPaths(pathValues.get(position), unwritablePaths)) {
                        return;
                    }
                }
                loadDirectory(pathValues.get(position));
            }
        }
    };
    public View.OnClickListener setPathClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            File f = new File(currentPath);
            // A folder that canWrite rejects goes straight to the error dialog.
            if (f.canWrite()) {
                if (PathUtils.isDownloadDirAllowed(currentPath)) {
                    boolean accept = true;
                    // Outside the first root, a path is accepted only under another root's
                    // Android/data/com.zaltatro.dj folder. The loop starts at 1 because root 0 was
                    // already checked.
                    if (!currentPath.startsWith(rootPaths.get(0))) {
                        accept = false;
                        // 分析一下私有的情况
                        for (int i = 1; i < rootPaths.size(); i++) {
                            if (accept) { // 减少一下判断
                                break;
                            }
                            if (currentPath.startsWith(rootPaths.get(i) + "/Android/data/com.zaltatro.dj")) {
                                accept = true;
                                break;
                            }
                        }
                    }
                    if (!accept) {
                        showSetPathErrorDialog();
                        return;
                    }
                    // Saved as STATUS_CHECKED. The NameHolder event carries the new path to
                    // subscribers before the page closes.
                    savePath(currentPath, "STATUS_CHECKED");
                    ToastUtils.showShortRes(getActivity(), R.string.set_download_path_successed);
                    EventBus.getDefault().post(new NameHolder(currentPath));
                    finish();
                } else {
                    ToastUtils.postShortText(getActivity(), "该目录为特定目录无法设置为下载目录");
                }
            } else {
                showSetPathErrorDialog();
            }
        }
    };
    public View.OnClickListener newFolderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openNewFolderDialog();
        }
    };
    public EditText folderNameEdit;

    public final void openNewFolderDialog() {
        // Building FolderNameDialog assigns folderNameEdit, which must happen before the edit is
        // pre-filled with the app name and fully selected below.
        PopDialog dialog = new FolderNameDialog(getActivity());
        dialog.setTitle("新建文件夹");
        dialog.setListener(new ExtendedOptionListener() {
            @Override
            public void onOptionSelected(OptionItem option) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismissed() {
                File newFolder = null;
                String path = null;
                // A slash is added only when currentPath lacks one. For example, /sdcard/Music
                // plus New gives /sdcard/Music/New, and /sdcard/ plus New gives /sdcard/New.
                if (isPathWithoutTrailingSlash(currentPath)) {
                    path = currentPath + "/" + folderNameEdit.getText().toString();
                } else {
                    path = currentPath + folderNameEdit.getText().toString();
                }
                newFolder = new File(path);

                // mkdir creates a single level, and on success the list moves into the new folder.
                // On failure, exists() separates a name already taken from a create that failed.
                if (newFolder.mkdir()) {
                    loadDirectory(path);
                } else {
                    if (newFolder.exists()) {
                        ToastUtils.showShortRes(getActivity(), R.string.set_download_path_folder_exist);
                    } else {
                        ToastUtils.showShortRes(getActivity(), R.string.set_download_path_folder_create_fail);
                    }
                }
            }
        });
        String text = getString(com.studio.autoupdate.R.string.app_name);
        folderNameEdit.setText(text);
        folderNameEdit.setSelection(0, text.length());
        dialog.show();
    }

    // 权限不足的路径是被过滤了的，测试不可写会改变状态
    public final void removeUnwritablePaths() {
        // Runs off the UI thread because it does file I/O. Each listed path gets a uniquely named
        // probe file that is written, read back and deleted, and paths that pass are dropped from
        // unwritablePaths. A path whose probe throws stays in unwritablePaths.
        final HashSet<String> toProbe = new HashSet<String>(unwritablePaths);
        // toProbe is copied on the calling thread, so the background loop never iterates the live
        // set.
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final HashSet<String> writed = new HashSet<String>();
                    for (String path : toProbe) {
                        // A random UUID in the name keeps the probe from clashing with an existing
                        // file or another probe.
                        File file = new File(path, ".lexiang" + UUID.randomUUID().toString());
                        try {
                            if (file.exists()) {
                                FileUtils.delete(file);
                            }
                            FileUtils.writeString(file.getAbsolutePath(), "lexiang_test_data");
                            String content = FileUtils.readFile(file.getAbsolutePath());
                            // A path counts as writable only if the marker text reads back intact.
                            if (content.contains("lexiang_test_data")) {
                                writed.add(path);
                            }
                        } catch (Exception e) {

                        } finally {
                            if (file.exists()) {
                                FileUtils.delete(file);
                            }
                        }
                    }
                    // The set and the list are updated only while the fragment is attached; after
                    // detach the result is dropped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The removal runs on the UI thread, the same thread where
                                // loadDirectory adds to this set.
                                unwritablePaths.removeAll(writed);
                                // 刷新一下列表
                                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Null or empty returns false, so the folder name is appended with no slash. It is true only
     * for a non-empty path that does not end in /.
     */
    public final boolean isPathWithoutTrailingSlash(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean endedWithSlash = path.endsWith("/");

        return !endedWithSlash;
    }

    public final void loadDirectory(String path) {

        // Without primary storage the path is still recorded, but no list is built and no probe
        // starts.
        if (rootPath == null) {
            currentPath = path;
            ToastUtils.showShortRes(getActivity(), R.string.dir_not_found);
            return;
        }

        ArrayList<String> pathFilenames = new ArrayList<String>(0);
        pathValues = new ArrayList<String>();

        boolean showIcon = true;

        // KG_DIR_ROOT marks the top level, which lists every storage root and has no go-parent
        // row.
        if (!"KG_DIR_ROOT".equals(path)) {
            currentPath = path;
            pathTextView.setText(path);

            // 获取当前目录下的子目录
            File currentDir = new File(path);
            // listFiles returns null for a missing or unreadable folder. That leaves only the
            // go-parent row.
            File[] filesInCurrentPath = currentDir.listFiles();

            ArrayList<File> filteredFiles = new ArrayList<File>();
            if (filesInCurrentPath != null) {
                for (File file : filesInCurrentPath) {
                    filteredFiles.add(file);
                }
            }

            // Case-insensitive order: for example, Alpha, beta, Gamma rather than Alpha, Gamma,
            // beta.
            Collections.sort(filteredFiles, new Comparator<File>() {
                @Override
                public int compare(File sourceFile, File desFile) {
                    return sourceFile.getName().toLowerCase().compareTo(desFile.getName().toLowerCase());
                }
            });

            if (filteredFiles.size() > 0) {
                for (File file : filteredFiles) {
                    // Only directories become rows; plain files are dropped.
                    if (file.isDirectory()) {
                        pathFilenames.add(file.getName());
                        pathValues.add(file.getPath());
                    }
                }
            }
            // 当前为存储设备根目录时，返回上级即回到根目录列表
            if (rootPaths.contains(path)) {
                pathFilenames.add(0, getString(R.string.set_download_path_go_parent));
                pathValues.add(0, "KG_DIR_ROOT");
            } else {
                // At the filesystem top, on a path that is not a root, there is no go-parent row
                // and icons are hidden.
                if (currentDir.getParent() != null) {
                    pathFilenames.add(0, getString(R.string.set_download_path_go_parent));
                    pathValues.add(0, currentDir.getParent());
                } else {
                    showIcon = false;
                }
            }

        } else {
            // 最顶层目录 -- 根目录
            pathFilenames.addAll(rootPaths);
            pathValues.addAll(rootPaths);
            showIcon = false;
        }

        // Labels and pathValues stay aligned, because both received the same inserts in the same
        // order.
        PathListAdapter pathListAdapter = new PathListAdapter(getActivity(), pathFilenames, pathValues, showIcon);
        // Every root except the first is put back on each load. A root cleared by an earlier probe
        // is marked again until the probe started below clears it.
        unwritablePaths.addAll(rootPaths);
        unwritablePaths.remove(rootPaths.get(0));
        pathListAdapter.setExcludedPrefixes(unwritablePaths);
        listView.setAdapter(pathListAdapter);
        removeUnwritablePaths();
    }

    public final void savePath(String path, String status) {
        PathUtils.saveDownloadSetting(path, status);
    }

    /**
     * Dismissing this dialog still saves currentPath with STATUS_ERROR, shows the success toast
     * and closes the page.
     */
    public final void showSetPathErrorDialog() {


        MessageDialog messageDialog = new MessageDialog(getContext());
        messageDialog.setTitleVisible(true);
        messageDialog.setTitle(R.string.set_download_path_error_title);
        messageDialog.setMessage(getString(R.string.set_download_path_error_not_writable));
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setPositiveText("确定");
        messageDialog.setNegativeText("取消");
        messageDialog.setListener(new ExtendedOptionListener() {
            @Override
            public void onOptionSelected(OptionItem option) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismissed() {
                savePath(currentPath, "STATUS_ERROR");
                ToastUtils.showShortRes(getActivity(), R.string.set_download_path_successed);
                finish();
            }
        });
        messageDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.info_settings_download_path, container, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed, so it does nothing on this page.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) this.findView(android.R.id.list);
        pathTextView = (TextView) this.findView(R.id.path_label);

        // Both fields must be set before loadDirectory, which reads them.
        rootPath = SystemUtils.getExternalStoragePath();
        rootPaths = MenuUtils.getStorageRoots(false);


        String path = EqualizerPrefs.getInstance().getDefaultDirPath();
        // The saved folder is reopened only if it lies under primary storage. Otherwise the list
        // starts at the default download path.
        if (rootPath != null && path.startsWith(rootPath)) {
            loadDirectory(path);
        } else {
            loadDirectory(AppConstants.defaultDownloadPath);
        }

        // The buttons are wired after the first listing, because loadDirectory does not use them.
        setPathButton = (Button) this.findView(R.id.btn_path);
        newFolderButton = (Button) this.findView(R.id.btn_new_folder);
        newFolderButton.setOnClickListener(newFolderClickListener);

        listView.setOnItemClickListener(itemClickListener);
        setPathButton.setOnClickListener(setPathClickListener);
    }

    @Override
    public boolean isRootPage() {
        return false;
    }

    @Override
    public void initPageScreen(PageScreen screen) {
        super.initPageScreen(screen);
        screen.getTitle().setTitle("设置到其他目录");
    }

    //用于输入文件夹名
    public class FolderNameDialog extends PopDialog {

        public View dialogView;

        public FolderNameDialog(Activity activity) {
            super(activity);
            // If the PopDialog constructor already built the body through createBodyView, that
            // view is reused; otherwise one is inflated here. In both cases folderNameEdit is
            // taken from dialogView.
            if (dialogView == null) {
                dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_simple_input, null);
            }
            folderNameEdit = (EditText) dialogView.findViewById(R.id.gift_exchange_layout_1_nickname_text);
        }

        @Override
        public View createBodyView() {
            dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_simple_input, null);
            return dialogView;
        }

    }

}
