package app.download.fee.type;

import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.player.manager.Initiator;

/**
 * Audio types as the song JSON gives them. A song's trans_param may name a pay block template
 * (pay_block_tpl): 0 or none means no template, any other number is a template that blocks playing
 * until paid.
 */
public class AudioTypes {

    /**
     * The audio type an album category (albuminfo.category) stands for: the category number itself; 0 or less
     * names none (0).
     */
    public static int fromCategory(int category) {
        return category > 0 ? category : 0;
    }

    /** Whether the type is one a category names (a positive number). */
    public static boolean isKnown(int audioType) {
        return audioType > 0;
    }

    public static boolean isPayBlockTemplate(int template) {
        return template > 0;
    }

    /**
     * Audio types that download apart from plain songs. No type is known to be one, so every song
     * downloads the plain way.
     */
    public static boolean isSpecialType(int audioType) {
        return false;
    }

    /** The download holder the added files are kept under, for the initiator of the download. */
    public static FileHolder getDownloadOption(Initiator initiator, boolean lossless) {
        FileHolder holder = new FileHolder(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getName());
        holder.setInitiator(initiator);
        return holder;
    }
}
