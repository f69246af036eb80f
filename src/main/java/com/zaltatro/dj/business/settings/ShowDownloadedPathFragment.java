/*
 * Shows a settings page that lists each storage root as a row with its total and free space and a
 * checkbox for a download folder under that root, and saves the folder the user picks.
 * onViewCreated runs initData, which reads the saved folder and the storage roots, then initViews,
 * which builds one row per root, then applySkinColors, which tints the rows. All row checkboxes
 * share one listener that makes them behave as a single-choice group and stores the choice in
 * preferences, in the file service and in a broadcast. Tapping the custom path entry asks for
 * permissions and then opens a separate picker page, and NameHolder events re-sync the rows when
 * the saved folder changes.
 */
package com.zaltatro.dj.business.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.utils.DelFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;

import de.greenrobot.event.EventBus;

import app.account.EqualizerPrefs;
import app.core.common.skin.manager.SkinManager;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.util.MenuUtils;
import permission.Permissions;
import permission.RationaleDialogs;
import permission.PermissionRationaleRequest;
import app.playlist.model.NameHolder;
import app.framework.api.PageScreen;
import app.broadcast.BroadcastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

@Deprecated
public class ShowDownloadedPathFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }

	/**
	 * Storage roots shown as rows, in row order; this list is empty when no external storage path
	 * is found.
	 */
	public ArrayList<String> storagePaths;
	public LinearLayout pathContainer;
	public TextView customPathText;
	public TextView currentPathText;
	public TextView pathStatusText;
	public PathClickListener clickListener;
	public String downloadDir;
	/**
	 * One checkbox per row, added in row order, so index i lines up with rowViews[i] and
	 * checkDrawables[i].
	 */
	public ArrayList<CheckBox> checkBoxes;
	/**
	 * Folder of the checked row; the checkbox listener re-checks any box whose tag equals it, so
	 * the selection cannot be cleared by tapping it.
	 */
	public String selectedPath;
	/**
	 * Set once the saved download folder equals some row's folder; it decides whether the current
	 * path text and the status warning are shown.
	 */
	public boolean pathMatched;
	public String externalStoragePath;
	public View[] rowViews;
	/**
	 * Each checkbox gets its own mutated copy of checkDrawable, so tinting one row's button does
	 * not change the shared drawable state.
	 */
	public Drawable[] checkDrawables;
	public Drawable checkDrawable;

	public class PathClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.custom_path_layout) {
				// The denied callback and the result callback both open the picker, so the custom
				// path page opens whether or not the permissions are granted.
				Permissions.request(ShowDownloadedPathFragment.this)
						.buildFactory().withDialog(RationaleDialogs.clickListener)
						.withRequest(
								new PermissionRationaleRequest.Builder(getActivity()).setTitleRes(R.string.app_permission_all_rationale_title).setMessageRes(R.string.app_permission_all_rationale_message).setPositiveRes(R.string.app_permission_all_rationale_positive)
										.setTracking(true, "18e09b24-aaaa-11eb-95cd-e454e8d9570c", null)
										.setOnDenied( () -> { openCustomPathPicker();})
										.build()
						)
						.onResult( (name, list) ->
								openCustomPathPicker()
						)
						.start();
			}
		}
	}

	public final void openCustomPathPicker() {
		// Creates the current download folder first if it is missing, then opens the custom path
		// page.
		File file = new DelFile(downloadDir);
		if (!file.exists()) {
			getActivity().getExternalFilesDir(null);
			file.mkdirs();
		}
		startFragment(CustomDownloadedPathFragment.class, null);
	}

	public final void initData() {
		checkBoxes = new ArrayList<CheckBox>();
		clickListener = new PathClickListener();
		externalStoragePath = SystemUtils.getExternalStoragePath();
		downloadDir = EqualizerPrefs.getInstance().getDefaultDirPath();
		// With no external storage the list stays empty and rowViews stays null, so initViews
		// builds no rows and applySkinColors does nothing.
		if (externalStoragePath == null) {
			ToastUtils.showShortRes(getActivity(), R.string.local_device_none_external_storage);
			this.storagePaths = new ArrayList<String>();
		} else {
			this.storagePaths = MenuUtils.getStoragePaths(false);
			rowViews = new View[this.storagePaths.size()];
			// Drops unusable roots after rowViews has been sized from the unfiltered list.
			removeInvalidPaths();
		}
		
		checkDrawable = getResources().getDrawable(R.drawable.skin_radio_btn);
	}

	public final void initViews() {
		this.pathContainer = (LinearLayout) getViewById(R.id.storage_path_container);
		this.customPathText = (TextView) getViewById(R.id.custom_path_layout);
		this.customPathText.setOnClickListener(this.clickListener);
		this.currentPathText = (TextView) getViewById(R.id.path_text);
		this.currentPathText.setText("当前目录：" + downloadDir);
		this.pathStatusText = (TextView) getViewById(R.id.path_status_text);
		// Built only from the filtered list, so there is one drawable per row that is actually
		// created.
		checkDrawables = new Drawable[storagePaths.size()];
		// 内置SD卡,外置SD卡
		for (int i = 0; i < this.storagePaths.size(); i++) {
			LinearLayout row_layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.setting_download_path_row_item, null);
			rowViews[i] = row_layout;

			TextView card_title_text = (TextView) row_layout.findViewById(R.id.card_title_text);
			TextView storage_size_text = (TextView) row_layout.findViewById(R.id.storage_size_text);
			ProgressBar storage_progress_bar = (ProgressBar) row_layout.findViewById(R.id.storage_progress_bar);
			TextView dir_path_text = (TextView) row_layout.findViewById(R.id.dir_path_text);

			View line = row_layout.findViewById(R.id.line);
			TextView recommened_path_status_text = (TextView) row_layout.findViewById(R.id.recommened_path_status_text);
			final CheckBox select_path_check_box = (CheckBox) row_layout.findViewById(R.id.select_path_check_box);
			// getConstantState().newDrawable().mutate() gives each row an independent drawable
			// that tintDrawable can recolor.
			checkDrawables[i] = checkDrawable.getConstantState().newDrawable().mutate();
			select_path_check_box.setButtonDrawable(tintDrawable(checkDrawables[i]));
			
			// From API 19, roots after the first use the app's own Android/data folder, since apps
			// can then write to secondary storage only there; that row also shows the
			// recommended-path label.
			if (Build.VERSION.SDK_INT >= 19) {
				if (i == 0) {//内部存储
					select_path_check_box.setTag(this.storagePaths.get(i) + "/kgdjmusic/download"); // 下载路径
					dir_path_text.setText(this.storagePaths.get(i) + "/kgdjmusic/download");
					recommened_path_status_text.setVisibility(View.GONE);
				} else {//外部存储
					select_path_check_box.setTag(this.storagePaths.get(i) + "/Android/data/com.zaltatro.dj/kgdjmusic/download");// 下载路径
					dir_path_text.setText(this.storagePaths.get(i) + "/Android/data/com.zaltatro.dj/kgdjmusic/download");
					recommened_path_status_text.setVisibility(View.VISIBLE);
				}
			} else {// API 19以下版本
				select_path_check_box.setTag(this.storagePaths.get(i) + "/kgdjmusic/download"); // 下载路径
				dir_path_text.setText(this.storagePaths.get(i) + "/kgdjmusic/download");
				recommened_path_status_text.setVisibility(View.GONE);
			}

			// 获取SDCARD空间大小
			long storage_capacity_size = MenuUtils.getTotalSpace(this.storagePaths.get(i));
			long storage_used_size = MenuUtils.getAvailableSpace(this.storagePaths.get(i));
			if (storage_capacity_size > 0) {
				// Shows the used share as a percentage: a 64 GB root with 16 GB available gives
				// (64 - 16) / 64 * 100 = 75. A zero total skips the division.
				storage_progress_bar.setProgress((int) ((storage_capacity_size - storage_used_size) / (double) storage_capacity_size * 100));
			} else {
				storage_progress_bar.setProgress(0);
			}
			select_path_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// On check, the tag (the row's folder) becomes the download folder, is saved
					// to preferences and the file service and is broadcast, and the folder is
					// created if needed.
					if (isChecked) {
						selectedPath = (String) select_path_check_box.getTag();
						downloadDir = selectedPath;
						currentPathText.setText(downloadDir);

						// 保存下载目录
						EqualizerPrefs.getInstance().setDownloadedFolder(downloadDir);
						FileServiceUtil.setHolderTargetDirectory(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), downloadDir);
						BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.setting_downloaded_changed").putExtra("downloaded_folder", downloadDir));
						// 处理路径
						File temp = new DelFile(selectedPath);
						if (!temp.exists() || !temp.isDirectory()) {
							temp.mkdirs();
						}

						// 取消其他选项的勾选
						Iterator<CheckBox> iterator = checkBoxes.iterator();
						while (iterator.hasNext()) {
							CheckBox check = iterator.next();
							if (!((String) check.getTag()).equals(selectedPath)) {
								check.setChecked(false);
							}
						}
						pathStatusText.setVisibility(View.GONE);
						currentPathText.setVisibility(View.GONE);
					} else {
						// 如果要求checkBox选中状态不变则让其为true
						String check_box_text = (String) select_path_check_box.getTag();
						// A check-off on the selected row is undone at once, which keeps exactly
						// one row checked.
						if (check_box_text.equals(selectedPath)) {
							select_path_check_box.setChecked(true);
						}
					}
				}
			});
			if (i == 0) {
				card_title_text.setText("内置SD卡");
				storage_size_text.setText("(可用" + MenuUtils.formatStorageSize(storage_used_size) + ",共" + MenuUtils.formatStorageSize(storage_capacity_size) + ")");
			} else {
				card_title_text.setText("外置SD卡");
				storage_size_text.setText("(可用" + MenuUtils.formatStorageSize(storage_used_size) + ",共" + MenuUtils.formatStorageSize(storage_capacity_size) + ")");
			}

			// The last row hides its divider line.
			if (i == storagePaths.size() - 1) {
				line.setVisibility(View.GONE);
			}

			// Tapping anywhere in the row checks its box, which runs the listener above.
			row_layout.setOnClickListener(view -> select_path_check_box.setChecked(true));

			// The box is added before the match check below, so if setChecked(true) fires the
			// listener, that box is in the list and keeps its check.
			this.checkBoxes.add(select_path_check_box);
			this.pathContainer.addView(row_layout);

			// 当前下载目录是否为该卡的下载路径
			if (((String) select_path_check_box.getTag()).equals(downloadDir)) {
				pathMatched = true;
				selectedPath = (String) select_path_check_box.getTag();
				// 设置选中
				select_path_check_box.setChecked(true);
			}

			// This runs for every row; once a row has matched, pathMatched stays true, so the path
			// text stays hidden for all later rows.
			if (!pathMatched) {
				currentPathText.setVisibility(View.VISIBLE);
				String flage = EqualizerPrefs.getInstance().getDownloadedDirDetec();
				// A saved detection flag of "STATUS_ERROR" shows the path in red and shows the
				// status warning text.
				if (flage.equals("STATUS_ERROR")) {
					currentPathText.setTextColor(Color.RED);
					pathStatusText.setVisibility(View.VISIBLE);
				} else {
					currentPathText.setTextColor(SkinManager.getInstance().getColor(SkinColorType.SECONDARY_TEXT));
					pathStatusText.setVisibility(View.GONE);
				}
			} else {
				currentPathText.setVisibility(View.GONE);
			}
		}
	}
	public final void applySkinColors() {
		// rowViews is null when no storage was found, and this skips tinting in that case.
		if (rowViews != null && rowViews.length > 0) {
			SkinManager instance = SkinManager.getInstance();
			int highlight_color = instance.getColor(SkinColorType.COMMON_WIDGET);

			for (int i = 0; i < rowViews.length; i++) {
				View rowlayout = rowViews[i];
				if (rowlayout != null) {
					ProgressBar progressBar = (ProgressBar) rowlayout.findViewById(R.id.storage_progress_bar);
					// Tints only the progress layer of the bar's LayerDrawable, leaving the
					// background layer unchanged.
					LayerDrawable background = (LayerDrawable) progressBar.getProgressDrawable();
					Drawable progress = background.findDrawableByLayerId(android.R.id.progress);
					if (progress != null) {
						progress.setColorFilter(highlight_color, PorterDuff.Mode.SRC_IN);
					}
					// Reapplies the skin color to the row's own drawable copy.
					checkBoxes.get(i).setButtonDrawable(tintDrawable(checkDrawables[i]));
				}
			}
		}
	}
	

	/**
	 * Removes roots that start with "/dev/block/" and roots that do not exist on disk, using the
	 * iterator so entries can be removed while looping.
	 */
	public final void removeInvalidPaths() {
		// 移除以/dev/block/开头或不存在的路径
		Iterator<String> iterator = storagePaths.iterator();
		while (iterator.hasNext()) {
			String temp_dir = iterator.next();
			if (temp_dir.startsWith("/dev/block/")) {
				iterator.remove();
			} else {
				File temp_file = new DelFile(temp_dir);
				if (!temp_file.exists()) {
					iterator.remove();
				}
			}
		}
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void initTitleBar(PageScreen screen) {
		super.initTitleBar(screen);
		screen.getTitle().setTitle("歌曲下载目录");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_download_path_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registration lets onEventMainThread receive NameHolder events; onDestroyView
		// unregisters, so events stop once the view is gone.
		EventBus.getDefault().register(ShowDownloadedPathFragment.class.getClassLoader(), ShowDownloadedPathFragment.class.getName(), this);
		initData();
		initViews();
		applySkinColors();
	}

	@Keep
	public void onEventMainThread(NameHolder nameHolder) {
		// Acts only when the saved default folder differs from the one shown.
		if (!downloadDir.equals(EqualizerPrefs.getInstance().getDefaultDirPath())) {
			downloadDir = EqualizerPrefs.getInstance().getDefaultDirPath();
			currentPathText.setText("当前目录：" + downloadDir);

			for (int i =0; i < checkBoxes.size(); i++) {
				// selectedPath is set to the new folder before any box is unchecked, so the
				// listener's re-check guard does not restore the old selection; the loop stops at
				// the first matching box.
				if (((String) checkBoxes.get(i).getTag()).equals(selectedPath = downloadDir)){
					checkBoxes.get(i).setChecked(true);
					pathMatched = true;
					break;
				}else {
					checkBoxes.get(i).setChecked(false);
					pathMatched = false;
				}
			}

			// Same visibility and color rules as in initViews, but the normal color comes from a
			// color resource, not from SkinManager.
			if (!pathMatched) {
				currentPathText.setVisibility(View.VISIBLE);
				String flage = EqualizerPrefs.getInstance().getDownloadedDirDetec();
				if (flage.equals("STATUS_ERROR")) {
					currentPathText.setTextColor(Color.RED);
					pathStatusText.setVisibility(View.VISIBLE);
				} else {
					currentPathText.setTextColor(getResources().getColor(R.color.skin_secondary_text));
					pathStatusText.setVisibility(View.GONE);
				}
			}else {
				currentPathText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * CheckBox按钮着色
	 */
	public final Drawable tintDrawable(Drawable drawable) {
		// A null drawable is returned as is; otherwise the same drawable is returned with the skin
		// widget color filter set on it.
		if (drawable == null) {
			return null;
		}
		SkinManager.getInstance();
		// Reads the skin color named "skin_common_widget" and falls back to the same-named color
		// resource.
		drawable.setColorFilter(SkinManager.createColorFilter(SkinManager.getInstance().getColorByName("skin_common_widget", R.color.skin_common_widget)));
		return drawable;
	}

}
