/*
 * Accepts an item when any of its MimeType entries matches it, and answers rejected items with a
 * toast.
 */
package gallery.select;

import android.app.Activity;

import app.gallery.media.ToastUtil;

import com.zaltatro.android.gallery.MimeType;
import com.zaltatro.android.gallery.data.MediaItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * mime筛选
 */
public class MimeTypeFilter implements MediaTypeHandler{

    public List<MimeType> mimeTypes;

    public MimeTypeFilter(List<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    /**
     * Copies the collection, so later changes to the argument do not reach the filter.
     */
    public static MimeTypeFilter of(Collection<MimeType> mimeTypes){
        return new MimeTypeFilter(new ArrayList<>(mimeTypes));
    }

    @Override
    public boolean accepts(MediaItem item) {
        // Returns on the first match; an empty list accepts nothing.
        for(MimeType type : mimeTypes){
            if(type.matches(item)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUnsupported(Activity activity, MediaItem item) {
        ToastUtil.showToast(activity, "该功能不支持此类型的文件");
    }
}
