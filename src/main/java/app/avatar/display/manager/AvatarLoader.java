/*
 * Turns image files on disk into Book and Page rings for the avatar rotation. Each directory scan
 * makes one Page per file, with next links closing into a ring. assembleSingerAvatars links one
 * Book per entry in list order, last back to first, keyed by id text, author name or an
 * album-prefixed name. buildFullAvatarMap instead makes one self-linked book with at most one
 * page. avatarCount is zeroed at the start of each build and sums the pages added, for
 * getAvatarCount.
 */
package app.avatar.display.manager;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.avatar.AvatarFiles;
import app.avatar.AvatarPaths;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.source.AvatarPathUtil;
import app.cache.book.Book;
import app.cache.book.Page;
import app.common.AppConstants;
import app.util.FileUtils;
import app.util.ListUtil;
import app.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AvatarLoader {
    private static final String TAG = "FullAvatarDisplay";
    public int avatarCount = 0;

    public int getAvatarCount() {
        return avatarCount;
    }

    /**
     * Entry 0 becomes an album head when it carries a positive album id; every other entry is an
     * author book. For three entries the ring is A->B->C->A; an empty list gives an empty map.
     */
    public ArrayMap<String, Book> assembleSingerAvatars(List<AvatarPathEntity> pathList) {
        avatarCount = 0;
        ArrayMap<String, Book> singerAvatarMap = new ArrayMap<>();

        int size = pathList.size();
        Book[] authorNodes = new Book[size];
        for (int i = 0; i < size; i++) {
            AvatarPathEntity avatarPathEntity = pathList.get(i);
            if (LogUtils.isReportEnabled()) {
                LogUtils.info(TAG, "assembleSingerAvatar authorId@" + avatarPathEntity.getAuthorId());
            }
            if (i == 0 && avatarPathEntity.getAlbumId() > 0) {
                authorNodes[i] = buildAlbumAvatar(avatarPathEntity);
            } else {
                authorNodes[i] = buildSingerAvatar(avatarPathEntity);
            }
            if (i > 0) {
                authorNodes[i - 1].setNext(authorNodes[i]);
            }
            if (LogUtils.isReportEnabled()) {
                // The repeated-key check runs only with reporting on; otherwise put overwrites the
                // earlier map entry while both books stay in the ring.
                if (singerAvatarMap.containsKey(authorNodes[i].getName())) {
                    throw new RuntimeException("全屏写真下载任务出现重复歌手，请排查...");
                }
            }
            avatarCount += authorNodes[i].getPages().size();
            singerAvatarMap.put(authorNodes[i].getName(), authorNodes[i]);
        }
        if (size > 0) {
            authorNodes[size - 1].setNext(authorNodes[0]);
        }
        logAvatarChain(authorNodes);
        return singerAvatarMap;
    }

    public ArrayMap<String, Book> buildFullAvatarMap(AvatarAlbumInfo resource) {
        avatarCount = 0;
        ArrayMap<String, Book> singerAvatarMap = new ArrayMap<>();
        // The single book is its own next and prev, so the cursor returns to it on every pick.
        Book pathNode = new Book();
        pathNode.setNext(pathNode);
        pathNode.setPrev(pathNode);
        pathNode.setName(albumPosterPath(resource.getAlbumId()));
        String localPath;
        if (!TextUtils.isEmpty(resource.getLocalPath())) {
            localPath = resource.getLocalPath();
        } else {
            localPath = AvatarPathUtil.buildAvatarFilePath(resource.getAlbumName(), resource.getAlbumId());
        }
        ArrayList<Page> pages = new ArrayList<>(1);
        // A blank path leaves the book with no pages, so avatarCount stays 0 and the rotation
        // finds nothing to show.
        if (FileUtils.isNotBlank(localPath)) {
            Page page = new Page(localPath);
            page.setNext(page);
            pages.add(page);
        }
        pathNode.setPages(pages);
        avatarCount += pathNode.getPages().size();
        singerAvatarMap.put(pathNode.getName(), pathNode);
        return singerAvatarMap;
    }

    //歌手的写真节点，按id找不到时按名字找
    public Book buildSingerAvatar(AvatarPathEntity singerInfo) {
        int authorId = singerInfo.getAuthorId();
        String authorName = singerInfo.getAuthorName();
        Book singerAvatar = new Book(authorId, authorName);
        // A positive id keys the book by id text and scans the id directory, calling
        // FileUtils.ensure when that path is blank or invalid.
        if (authorId > 0) {
            singerAvatar.setName(toIdString(authorId));
            String dir = AvatarPaths.getAvatarDir(AppConstants.AVATAR_ROOT, authorId);
            if (!FileUtils.isNotBlank(dir) || !FileUtils.isValidPath(dir)) {
                FileUtils.ensure(dir, 1);
            }
            singerAvatar.setPages(scanAvatarFilesLooped(dir));
        }

        // No photos from the id, or no usable id, falls back to a name-keyed book scanned from the
        // name directory, so keys can take either form.
        if (ListUtil.isEmpty(singerAvatar.getPages())) {
            passThrough(authorName);
            singerAvatar.setName(authorName);
            String dir = AvatarPaths.buildAvatarName(AppConstants.AVATAR_ROOT, authorName);
            singerAvatar.setPages(scanAvatarFilesLooped(dir));
        }

        return singerAvatar;
    }

    //专辑的专辑头像作为头节点
    public Book buildAlbumAvatar(AvatarPathEntity singerInfo) {
        int albumId = singerInfo.getAlbumId();
        Book singerAvatar = new Book();
        singerAvatar.setId(albumId);
        // The album book has pages only for a positive id, but always gets the albumAvatar name as
        // its key.
        if (albumId > 0) {
            String avatarDir = AvatarPaths.getAvatarDirById(singerInfo.getAlbumId());
            if (!FileUtils.isNotBlank(avatarDir) || !FileUtils.isValidPath(avatarDir)) {
                FileUtils.ensure(avatarDir, 1);
            }
            singerAvatar.setPages(scanAvatarFilesLooped(avatarDir));
        }
        singerAvatar.setName(albumAvatarPath(albumId));
        return singerAvatar;
    }

    public ArrayList<Page> scanAvatarFiles(String basePath) {
        ArrayList<Page> pages = new ArrayList<>();
        File[] files = AvatarFiles.cleanOldAvatarFiles(basePath);
        // A null or empty file list yields an empty page list rather than null.
        if (files == null || files.length == 0) {
            return pages;
        }

        Page[] pageStructs = new Page[files.length];
        // Pages follow the array order from cleanOldAvatarFiles; a single file links to itself.
        for (int i = 0; i < files.length; i++) {
            pageStructs[i] = new Page(files[i].getAbsolutePath());
            //先串起来
            if (i > 0) {
                pageStructs[i - 1].setNext(pageStructs[i]);
            }
            pages.add(pageStructs[i]);
        }

        if (files.length > 0) {
            //然后再定义尾
            pageStructs[files.length - 1].setNext(pageStructs[0]);
        }
        return pages;
    }

    public ArrayList<Page> scanAvatarFilesLooped(String basePath) {
        ArrayList<Page> pages = new ArrayList<>();
        File[] files = AvatarFiles.cleanOldAvatarFiles(basePath);
        // Unlike scanAvatarFiles, the files are reordered before pages are made.
        AvatarFiles.reorderCustomSingerPhotos(files);
        if (files == null || files.length == 0) {
            return pages;
        }

        int length = files.length;
        Page[] pageStructs = new Page[length];
        // Each step creates the page after i ahead of time so page i can link to it, and the last
        // page links to index 0: with three files, p0->p1, p1->p2, p2->p0.
        for (int i = 0; i < files.length; i++) {
            if (i == 0) {
                pageStructs[i] = new Page(files[i].getAbsolutePath());
            }
            if (i < length - 1) {
                pageStructs[i + 1] = new Page(files[i + 1].getAbsolutePath());
            }
            Page next = pageStructs[i < length - 1 ? (i + 1) : 0];
            pageStructs[i].setNext(next);
            pages.add(pageStructs[i]);
        }
        return pages;
    }

    /**
     * Gives the same key choice buildSingerAvatar starts from: id text when positive, else the
     * name.
     */
    public static String resolveAuthorId(int authorId, String authorName) {
        if (authorId > 0) {
            return toIdString(authorId);
        } else {
            return passThrough(authorName);
        }
    }

    public static String toIdString(int id) {
        return String.valueOf(id);
    }

    public static String passThrough(String value) {
        return value;
    }

    public static String albumPosterPath(int albumId) {
        return "albumPoster" + albumId;
    }

    public static String albumAvatarPath(int albumId) {
        return "albumAvatar" + albumId;
    }

    public final void logAvatarChain(Book[] authorNodes) {
        // Logs nothing unless reporting and LogUtils.toastEnabled are both on; it reads getNext()
        // of every book and page, so each must already be linked.
        if (!LogUtils.isReportEnabled()) {
            return;
        }
        for (int i = 0; i < authorNodes.length; i++) {
            Book singerHead = authorNodes[i];
            if (LogUtils.toastEnabled) {
                LogUtils.info(TAG, ">>>>>>> songAvatar@" + singerHead.getPageCount() + " next songAvatar@" + singerHead.getNext().getPageCount());
            }
            for (Page singerHeadPage : singerHead.getPages()) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info(TAG, "fullAvatar@" + singerHeadPage.getTitle() + " next fullAvatar@" + singerHeadPage.getNext().getTitle());
                }
            }
        }
    }
}
