/*
 * Process-wide mutable picker settings, held in one instance reached through getInstance.
 * OptionsCreator writes to it in a fixed order (reset, then MIME types, then mode), and picker
 * screens read it through the getters, so every caller sees the same values. reset restores
 * defaults but keeps the same selectedItems list object and clears it in place, while
 * excludedPaths is replaced with a new list.
 */
package app.picker;

import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatro.android.gallery.MimeType;

import gallery.select.MediaTypeHandler;
import gallery.select.MimeTypeFilter;
import gallery.select.SelectLimitCallback;
import gallery.select.SelectLimitNotifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PickerOptions {

    /**
     * 使用外部存储器里Files表的URI
     */
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    public Collection<MimeType> mimeTypes;
    /**
     * The field starts false, but reset sets it to true, so after an OptionsCreator is built the
     * camera entry is enabled.
     */
    public boolean cameraEnabled = false;
    public int maxCount = 100;
    public int spanCount = 1;
    public boolean editable = false;
    public List<String> excludedPaths = new ArrayList<>();
    public boolean compressed = false;
    public String buttonText = "确定";
    public SelectLimitCallback currentAlbum = null;
    /**
     * Holds MediaTypeHandler entries such as the MimeTypeFilter that setMimeTypes appends.
     */
    public List<MediaTypeHandler> selectedItems = new ArrayList<>();
    public boolean singleSelect = false;
    public SizeLimits sizeLimits;
    public boolean previewOnly = false;
    public FrameRenderer renderer;

    /**
     * Holds 1, 2 or 3 after setMode resolves 4, or whatever other value is passed in directly.
     */
    public int mode; // 模式

    /**
     * Holder idiom: the JVM initializes INSTANCE on the first use of Holder, which gives a single
     * instance without explicit locking.
     */
    public static final class Holder {
        public static final PickerOptions INSTANCE = new PickerOptions();

        public static PickerOptions getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static PickerOptions getInstance() {
        return Holder.getInstance();
    }


    public void setMimeTypes(Collection<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        // Each call appends another filter, so without a reset in between, filters from earlier
        // calls stay in the list.
        addSelectedItem(MimeTypeFilter.of(mimeTypes));
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Mode 4 is resolved against mimeTypes, so setMimeTypes must run first. Images only gives 1,
     * videos only gives 2 (as the album queries read them), and any mix gives 3. An empty set is
     * contained in the image set, so it gives 1.
     */
    public void setMode(int mode) {
        // 4 表示按所选的文件类型自动决定模式
        if (mode == 4) {
            if (MimeType.ofImage().containsAll(mimeTypes)) {
                mode = 1;
            } else if (MimeType.ofVideo().containsAll(mimeTypes)) {
                mode = 2;
            } else {
                mode = 3;
            }
        }
        this.mode = mode;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public SelectLimitCallback getCurrentAlbum() {
        return currentAlbum;
    }

    public void addSelectedItem(MediaTypeHandler item) {
        selectedItems.add(item);
    }

    /**
     * Returns the live list, so changes made by a caller alter the shared options.
     */
    public List<MediaTypeHandler> getSelectedItems() {
        return selectedItems;
    }

    public List<String> getExcludedPaths() {
        return excludedPaths;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setButtonText(String buttonText) {
        // 无效果，按钮文字保持不变
    }

    public String getButtonText() {
        return buttonText;
    }

    public SizeLimits getSizeLimits() {
        return sizeLimits;
    }

    public boolean isPreviewOnly() {
        return previewOnly;
    }

    public FrameRenderer getRenderer() {
        return renderer;
    }

    /**
     * Restores defaults except mimeTypes and mode, which keep their old values until the caller
     * sets them again; currentAlbum gets a fresh SelectLimitNotifier.
     */
    public void reset() {
        cameraEnabled = true;
        maxCount = 100;
        spanCount = 1;
        editable = false;
        // A new list is created, so a caller still holding the old excludedPaths keeps its
        // entries; selectedItems, in contrast, is cleared in place below.
        excludedPaths = new ArrayList<>();
        compressed = false;
        buttonText = "确定";
        currentAlbum = new SelectLimitNotifier();
        selectedItems.clear();
        singleSelect = false;
        sizeLimits = null;
        previewOnly = false;
        renderer = null;
    }

}
