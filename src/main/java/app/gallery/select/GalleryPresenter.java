/*
 * Drives a gallery preview screen from the list, start position and selection handed over through
 * the GalleryStore singleton. It tracks the current page and toggles selection of the item shown
 * there.
 */
package app.gallery.select;

import android.app.Activity;

import gallery.album.AlbumCatalog;
import app.gallery.media.MediaChecks;

import com.zaltatro.android.gallery.data.MediaItem;

import java.util.List;

public class GalleryPresenter {

    public final GalleryPickerView view;
    public List<MediaItem> items;
    public AlbumCatalog selection;
    public int currentPosition = 0, maxSelectCount;

    public GalleryPresenter(GalleryPickerView view) {
        this.view = view;
    }

    /**
     * Consumes the store's hand-off. The store must be filled before each call, because its items
     * and selection are cleared right after being read; the position is kept.
     */
    public void loadMedia() {
        items = GalleryStore.getInstance().getItems();
        currentPosition = GalleryStore.getInstance().getPosition();
        selection = GalleryStore.getInstance().getSelection();

        GalleryStore.getInstance().clear();

        view.showItems(items, currentPosition);
        view.setSelectedCount(selection.selectedCount());
    }

    /**
     * The page text is shown for index 0 against the previously loaded list, before loadMedia
     * replaces that list.
     */
    public void refresh() {
        view.resetView();
        view.showPageText(formatPageText(0));
        loadMedia();
    }

    public void selectItem(int position) {
        currentPosition = position;
        MediaItem item = getItem(position);
        if (item == null) {
            return;
        }
        view.setItemSelected(selection.isSelected(item));
        view.showPageText(formatPageText(position));
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * The counter is one-based: position 2 of 10 items gives 3/10. Before any list is loaded it
     * reads 1/1.
     */
    public final String formatPageText(int position) {
        if (items == null) {
            return "1/1";
        } else {
            return (position + 1) + "/" + items.size();
        }
    }

    public void updateSelection(Activity activity, boolean isSelect) {
        MediaItem item = getItem(currentPosition);
        if (item == null) {
            return;
        }
        // The type checks run first and may show their own message, then the cap is checked.
        // maxSelectCount is 0 until it is set, so until then every select attempt reports the cap.
        if (isSelect) {
            if (!MediaChecks.canSelectItem(activity, item)) {
                return;
            }
            if (selection.selectedCount() >= maxSelectCount) {
                view.showMaxReached();
                return;
            }
            selection.select(item);
        } else {
            selection.deselect(item);
        }

        view.setItemSelected(isSelect);
        view.setSelectedCount(selection.selectedCount());
    }

    /**
     * Returns null for a null or empty list. Otherwise List.get throws on an out-of-range
     * position.
     */
    public MediaItem getItem(int position) {
        return items != null && items.size() > 0 ? items.get(position) : null;
    }
}
