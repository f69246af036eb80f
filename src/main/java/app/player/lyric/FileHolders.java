/*
 * Creates shared file-holder objects when the class loads, each built from the type code and name
 * of one holder type: listen, local and download. Static initializers run in source order, so the
 * cache holder is built after listenHolder and before localHolder.
 */
package app.player.lyric;

import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;

public class FileHolders {

    public static FileHolder listenHolder = new FileHolder(FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType(), FileHolderType.FILE_HOLDER_TYPE_LISTEN.getName());

    static {
        // the cache holder is created but not kept
        new FileHolder(FileHolderType.FILE_HOLDER_TYPE_CACHE.getType(), FileHolderType.FILE_HOLDER_TYPE_CACHE.getName());
    }

    public static FileHolder localHolder = new FileHolder(FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType(), FileHolderType.FILE_HOLDER_TYPE_LOCAL.getName());
    /**
     * Only downloadHolder is final; any caller can reassign the other two fields.
     */
    public static final FileHolder downloadHolder = new FileHolder(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getName());

}
