/*
 * Raw Func1 used as a map step that stores a tag list through DjTagCache.saveTags and passes the
 * list on unchanged.
 */
package app.main.dj.player.helper;

import java.util.List;

import rx.functions.Func1;

public final class TagListSaver implements Func1 {

    /**
     * Shared stateless instance; the private constructor prevents others.
     */
    public static final TagListSaver INSTANCE = new TagListSaver();

    private TagListSaver() {
    }

    @Override
    public final Object call(Object obj) {
        List list = (List) obj;
        DjTagCache.saveTags(list);
        return list;
    }

}
