/*
 * Holds the process-wide avatar books and hands out one image path at a time in rotation.
 * setupAvatars fills avatarMap through AvatarLoader, whose books are linked into a ring with
 * setNext. fetchAvatarPath then moves the currentAvatar cursor one book forward per refresh and
 * takes that book's next page, recursing around the ring when a book yields nothing.
 * loadSingerAvatar and updateAvatarPath later patch single books. Shared fields change under lock,
 * and fetching before setup or after reset returns the stored path, which is then null.
 */
package app.avatar.display.manager;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zaltatro.framework.avatar.display.exception.EmptyDataException;

import app.avatar.AvatarPaths;
import app.cache.book.Book;
import app.cache.book.Page;
import app.common.AppConstants;
import app.util.FileUtils;
import app.util.LogUtils;
import app.rx.check.Preconditions;

import avatar.model.AvatarConfig;

import java.util.ArrayList;

public class AvatarDisplayManager {
    private static final String TAG = "FullAvatarDisplay";
    /**
     * Keyed by author id text, by author name when the id gave no photos, or by the album-prefixed
     * names from AvatarLoader.
     */
    public ArrayMap<String, Book> avatarMap;
    public Book selectedAvatar, currentAvatar;
    public String currentPath;
    public int pathIndex;
    public AvatarLoader avatarLoader;
    public final Object lock = new Object();
    public long lastRefreshTime = 0L;

    public AvatarDisplayManager() {
        avatarMap = null;
        pathIndex = 0;
        lastRefreshTime = 0;
        avatarLoader = new AvatarLoader();
    }

    public static AvatarDisplayManager obtain() {
        return SingletonHolder.getInstance();
    }

    public void setupAvatars(AvatarConfig source) {
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            if (null != avatarMap) {
                avatarMap.clear();
            }
            currentAvatar = null;
            currentPath = null;
            switch (source.getAvatarType()) {
                case SoClip:
                case FullScreen:
                    avatarMap = avatarLoader.assembleSingerAvatars(source.getPathEntities());
                    break;
                case Album:
                case Album_SQUARE_BIG:
                case Album_SQUARE_SMALL:
                    avatarMap = avatarLoader.buildFullAvatarMap(source.getAvatarInfo());
                    break;
                default:
                    Preconditions.checkSupported("not support now");
                    break;
            }
        }

        if (LogUtils.isReportEnabled()) {
            LogUtils.info(TAG, "init authors avatar cost time@" + (System.currentTimeMillis() - startTime));
        }
    }

    public String getAvatarPath() {
        return fetchAvatarPath(false);
    }

    public String forceAvatarPath() {
        return fetchAvatarPath(true);
    }

    /**
     * 15秒内不重复换图，除非强制换图
     *
     * @param forceNext 是否强制换图
     * @return 图片路径
     */
    public final String fetchAvatarPath(boolean forceNext) {
        // Within 15000 ms the cached path is returned without locking: after a refresh at 10000
        // ms, a call at 24999 ms returns currentPath, while a call at 25000 ms picks a new one.
        if (forceNext || System.currentTimeMillis() - lastRefreshTime >= 15000) {
            synchronized (lock) {
                lastRefreshTime = System.currentTimeMillis();
                pathIndex = 0;
                try {
                    currentPath = pickNextPath();
                } catch (EmptyDataException e) {
                    if (LogUtils.isReportEnabled()) {
                        LogUtils.info(TAG, e.getMessage());
                    }
                }
            }
            if (LogUtils.isReportEnabled()) {
                LogUtils.info(TAG, "nextAvatarPath--->" + currentPath);
            }
        }
        return currentPath;
    }

    public final String pickNextPath() throws EmptyDataException {
        if (null == avatarMap || avatarMap.size() <= 0) {
            throw new EmptyDataException("singerAvatarsMap no data here.");
        }

        //不能超过歌手数,否则进入无限递归
        pathIndex++;
        //轮播每个歌手的全屏写真
        //第一次调用
        if (currentAvatar == null) {
            currentAvatar = avatarMap.valueAt(0);
        } else {
            // Stepping forward before reading gives each pick a different author, which is why
            // loadSingerAvatar parks the cursor on the book before the one to show next.
            currentAvatar = currentAvatar.getNext();
        }
        String localPath = null;
        //单个歌手的全屏写真无限循环
        Page next = currentAvatar.advance();
        if (null == next) {
            if (pathIndex <= avatarMap.size()) {
                localPath = pickNextPath();
            }
        } else {
            localPath = resolveAvatarPath(next.getTitle());
        }

        if (TextUtils.isEmpty(localPath)) {
            if (pathIndex <= avatarMap.size()) {
                localPath = pickNextPath();
            } else {
                localPath = null;
            }
        }
        return localPath;
    }

    /**
     * lastRefreshTime and pathIndex are kept, so an unforced fetch within 15 seconds of the last
     * refresh returns the now-null currentPath.
     */
    public void reset() {
        synchronized (lock) {
            if (null != avatarMap) {
                avatarMap.clear();
            }
            selectedAvatar = null;
            currentAvatar = null;
            currentPath = null;
        }
    }

    /**
     * Reports the page total counted by the loader at the last setup; loadSingerAvatar and
     * updateAvatarPath leave it unchanged.
     */
    public int getAvatarCount() {
        return avatarLoader == null ? 0 : avatarLoader.getAvatarCount();
    }

    /**
     * Rescans author id's directory and links its book into the ring in place of the book keyed by
     * oldId, or after the last entry when that key is absent, leaving currentAvatar on its
     * predecessor. Returns the file count even when avatarMap is null.
     */
    public int loadSingerAvatar(int oldId, int id, String skipImg) {
        String oldAuthorId = String.valueOf(oldId);
        String authorId = String.valueOf(id);

        String dir = AvatarPaths.getAvatarDir(AppConstants.AVATAR_ROOT, id);

        ArrayList<Page> pages = this.avatarLoader.scanAvatarFilesLooped(dir);
        Book newBook = new Book(id, "");
        newBook.setPages(pages);

        //设置新的头像链
        Page current = null;
        // On a case-insensitive title match, the page before it becomes the book's current
        // position; the last match wins, and without one the position is null.
        if (FileUtils.isNotBlank(skipImg)) {
            for (Page page : pages) {
                if (skipImg.equalsIgnoreCase(page.getTitle())) {
                    current = page.getPrev();
                }
            }
        }
        synchronized (lock) {
            if (null != avatarMap) {
                Book oldBook = avatarMap.get(oldAuthorId);
                // A book already stored for the new id is reused with the new pages, dropping the
                // one built above.
                if (avatarMap.containsKey(authorId)) {
                    newBook = avatarMap.get(authorId);
                    newBook.setPages(pages);
                }
                if (avatarMap.size() > 1) {
                    if (oldBook != null) {
                        //上一个
                        currentAvatar = oldBook.getPrev();
                        currentAvatar.setNext(newBook);
                        newBook.setNext(oldBook.getNext());
                        avatarMap.remove(oldAuthorId);
                    } else {
                        //移动到了起点
                        Book first = avatarMap.valueAt(0);
                        Book last = avatarMap.valueAt(avatarMap.size() - 1);
                        Book end = last;
                        currentAvatar = end;
                        end.setNext(newBook);
                        newBook.setNext(first);
                    }
                } else {
                    // With zero or one books, the ring becomes the new book alone, linked to
                    // itself; the old key is removed if present.
                    if (oldBook != null) {
                        avatarMap.remove(oldAuthorId);
                    }
                    currentAvatar = newBook;
                    newBook.setNext(newBook);
                }
                newBook.setCurrent(current);
                avatarMap.put(authorId, newBook);
            }
        }
        return pages.size();
    }

    /**
     * 更新当前歌手的头像
     *
     * @param id        歌手id
     * @param oldName   歌手名字
     * @param avatarPath 歌手头像
     */
    public void updateAvatarPath(String id, String oldName, String avatarPath) {
        synchronized (lock) {
            if (null != avatarMap && avatarMap.size() > 0) {
                // Both keys are tried because books are keyed by id text or, after the name
                // fallback, by name; a miss adds nothing.
                if (avatarMap.containsKey(id)) {
                    Book book = avatarMap.get(id);
                    book.addPage(avatarPath);
                } else if (avatarMap.containsKey(oldName)) {
                    Book book = avatarMap.get(oldName);
                    book.addPage(avatarPath);
                }
            }
        }
    }

    /**
     * 记录当前选中的歌手
     *
     * @param id      歌手id
     * @param oldName 歌手名字
     */
    public void selectAvatar(int id, String oldName) {
        synchronized (lock) {
            String authorId = String.valueOf(id);
            if (null != avatarMap && avatarMap.size() > 0) {
                if (avatarMap.containsKey(authorId)) {
                    selectedAvatar = avatarMap.get(authorId);
                } else if (avatarMap.containsKey(oldName)) {
                    selectedAvatar = avatarMap.get(oldName);
                }
            }
        }
    }

    public boolean isCurrentAvatar(int authorId) {
        return selectedAvatar == null || authorId == selectedAvatar.getPageCount();
    }

    public final String resolveAvatarPath(String path) {
        // A blank title makes the current book rescan its directory and restart; if no files turn
        // up, the blank path is returned and pickNextPath tries another book.
        if (!FileUtils.isNotBlank(path)) {
            int authorId = currentAvatar.getId();
            ArrayList<Page> pages;
            if (authorId > 0) {
                String dir = AvatarPaths.getAvatarDirById(authorId);
                pages = avatarLoader.scanAvatarFiles(dir);
            } else {
                int albumId = currentAvatar.getPageCount();
                String dir = AvatarPaths.getAvatarDir(AppConstants.AVATAR_ROOT, albumId);
                pages = avatarLoader.scanAvatarFilesLooped(dir);
            }

            currentAvatar.setPages(pages);
            int count = pages.size();
            if (count > 0) {
                currentAvatar.setCurrent(null);
                //从头开始
                Page next = currentAvatar.advance();
                path = next.getTitle();
            }
        }
        return path;
    }

    /**
     * The shared instance is created when the holder class is first used; the public constructor
     * still allows separate instances.
     */
    public static class SingletonHolder {
        public static final AvatarDisplayManager INSTANCE = new AvatarDisplayManager();

        public static AvatarDisplayManager getInstance() {
            return INSTANCE;
        }
    }
}
