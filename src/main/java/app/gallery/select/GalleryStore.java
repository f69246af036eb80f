/*
 * Process-wide hand-off point for the gallery preview. A caller stores items, selection and start
 * position; the presenter reads them and then clears the list and selection, leaving position as
 * last set.
 */
package app.gallery.select;

import gallery.album.AlbumCatalog;

import com.zaltatro.android.gallery.data.MediaItem;

import java.util.List;

public class GalleryStore {

    public AlbumCatalog selection;
    public List<MediaItem> items;
    public int position = 0;

    public static GalleryStore getInstance() {
        return GalleryStore.SingletonHolder.getInstance();
    }

    public AlbumCatalog getSelection() {
        return selection;
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public void clear() {
        selection = null;
        items = null;
    }

    public void setSelection(AlbumCatalog selection) {
        this.selection = selection;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Holder idiom: INSTANCE is created when this holder class is first initialized, which happens
     * on the first getInstance call.
     */
    public static class SingletonHolder {

        public static final GalleryStore INSTANCE = new GalleryStore();

        public static GalleryStore getInstance() {
            return GalleryStore.SingletonHolder.INSTANCE;
        }
    }
}
