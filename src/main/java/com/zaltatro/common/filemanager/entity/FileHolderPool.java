/*
 * Builds FileHolder instances of the download and local types, each with fileid -1 and the given
 * Initiator. Two shared instances with a null initiator are created when the class loads.
 */
package com.zaltatro.common.filemanager.entity;

import com.zaltatro.common.player.manager.Initiator;

public class FileHolderPool {
    /**
     * One instance is shared by every caller and its fields are public, so a caller that needs its
     * own initiator should call newDownloadHolder instead.
     */
    public static final FileHolder DOWNLOADHOLDER = newDownloadHolder(null);
    public static final FileHolder LOCALHOLDER = newLocalHolder(null);

    /**
     * Uses the same download type code as newDownloadHolder, so the two holders differ only in
     * holdername.
     */
    public static final FileHolder newAudioBookDownloadHolder(Initiator initiator) {
        FileHolder holder =
                new FileHolder(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), "有声读物下载");
        holder.setInitiator(initiator);
        return holder;
    }

    public static final FileHolder newDownloadHolder(Initiator initiator) {
        FileHolder holder =
                new FileHolder(FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType(), FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getName());
        holder.setInitiator(initiator);
        return holder;
    }

    public static final FileHolder newLocalHolder(Initiator initiator) {
        FileHolder holder =
                new FileHolder(FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType(), FileHolderType.FILE_HOLDER_TYPE_LOCAL.getName());
        holder.setInitiator(initiator);
        return holder;
    }
}
