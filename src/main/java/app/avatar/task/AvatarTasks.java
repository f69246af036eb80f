/*
 * Static entry points forward tasks to the shared download manager, and a builder turns an
 * AvatarTaskEntity into an AvatarConfig. The builder copies the entity's path entities, album info
 * and query settings, then picks the image to show first. When small-avatar mode is on it uses the
 * album art, falling back to the first path entity's small avatar when the choice has neither a
 * name nor a valid file. hasContent then sets the final enabled flag from whatever image sources
 * the config holds.
 */
package app.avatar.task;

import android.text.TextUtils;

import player.avatar.AvatarCache;
import app.util.FileUtils;
import app.util.ListUtil;
import app.avatar.entity.AvatarAlbumInfo;
import app.avatar.entity.AvatarTaskEntity;
import app.avatar.task2.AvatarTaskStep;
import avatar.model.AvatarConfig;
import app.prefs.music.SettingPrefs;

import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import java.util.List;

public class AvatarTasks {

    public static void preload(AvatarTaskStep task) {
        AvatarDownloadManager.getInstance().preload(task);
    }

    public static void submit(AvatarTaskStep task) {
        AvatarDownloadManager.getInstance().submit(task);
    }

    /**
     * Cached small-avatar mode setting; null means it has not been read yet, and once buildRequest
     * reads it the value is reused on later calls.
     */
    public static Boolean avatarEnabled;

    public static AvatarConfig buildRequest(AvatarTaskEntity taskEntity) {

        AvatarConfig avatarConfig = new AvatarConfig();
        AvatarConfig config = avatarConfig;
        List<AvatarPathEntity> pathEntities = taskEntity.getAvatarPathEntityList();
        config.replacePathEntities(pathEntities);
        config.setAvatarType(taskEntity.getAvatarType());

        AvatarAlbumInfo albumInfo = taskEntity.getAlbumInfo();
        config.setAvatarInfo(albumInfo);

        // Both flags follow isNeedNotify.
        config.setFullScreen(taskEntity.isNeedNotify());
        config.setShowCover(taskEntity.isNeedNotify());

        config.setCachePath(taskEntity.getQueryEntity().getCachePath());

        boolean isShowCover = taskEntity.getQueryEntity().isShowCover();
        // Ready is the inverse of the query's show-cover flag.
        config.setReady(!isShowCover);
        config.setFolder(taskEntity.getQueryEntity().getPathConfig());

        config.setCount(taskEntity.getQueryEntity().getTotal());
        config.setUserName(taskEntity.getQueryEntity().getSelectedItem());

        boolean isReady = taskEntity.getQueryEntity().isReady();
        config.setEnabled(isReady);
        config.setUserName(taskEntity.getQueryEntity().getUserName());

        AvatarConfig.SelectedItem resourceEntity = new AvatarConfig.SelectedItem();

        if (avatarEnabled == null) {
            avatarEnabled = SettingPrefs.getInstance().isSmallAvatarMode();
        }

        // 开启时优先使用专辑图信息
        if (avatarEnabled && albumInfo != null) {

            resourceEntity.setName(albumInfo.getAlbumUrl());
            resourceEntity.setUrl(albumInfo.getLocalPath());
            resourceEntity.setLoaded(true);

            // Album avatar types leave the config inactive; any other type marks it active.
            boolean active = !AvatarCache.isAlbumType(config.getAvatarType());
            config.setActive(active);
        }

        AvatarPathEntity aEntity = null;
        List<AvatarPathEntity> entities = config.getPathEntities();
        // Only the first path entity feeds the fallback image and the author fields.
        if (entities != null && entities.size() > 0) {
            aEntity = config.getPathEntities().get(0);
        }

        if (aEntity != null) {

            // The album choice is kept if it has a non-empty name or its url is a valid file;
            // otherwise the first entity's small avatar replaces it, marked not loaded.
            if (!TextUtils.isEmpty(resourceEntity.getName()) || FileUtils.isValid(resourceEntity.getUrl())) {
                // Do nothing
            }
            else {                      // 没有可用的图片时改用第一个头像条目的小头像
                resourceEntity.setName(aEntity.getSmallAvatarUrl());
                resourceEntity.setUrl(aEntity.getSmallAvatarPath());

                config.setActive(true);

                resourceEntity.setLoaded(false);
            }

            // Example: with isNeedNotify true, a non-empty name and a url that is not a valid
            // file, the result is true; a valid file or an empty name gives false.
            boolean smallAvatar = taskEntity.isNeedNotify();
            if (smallAvatar && !FileUtils.isValid(resourceEntity.getUrl())
                            && !TextUtils.isEmpty(resourceEntity.getName())) {
                smallAvatar = true;
            } else {
                smallAvatar = false;
            }
            config.setSmallAvatar(smallAvatar);

            // The author id and name are stored in the selected item's size and path.
            resourceEntity.setSize(aEntity.getAuthorId());
            resourceEntity.setPath(aEntity.getAuthorName());
        }

        config.setSelectedItem(resourceEntity);
        // Computed after setSelectedItem so that the chosen image name counts.
        config.setEnabled(hasContent(config));
        config.setPaused(taskEntity.isDone());

        return config;
    }

    /**
     * Checks sources in order and returns at the first hit: the selected item's name, any path
     * entity with a non-empty URL list, the album URL, then any non-empty album image URL; with
     * none of these the result is false.
     */
    public static boolean hasContent(AvatarConfig config) {
        if (config.getSelectedItem() != null && !TextUtils.isEmpty(config.getSelectedItem().getName())) {
            return true;
        }
        if (!ListUtil.isEmpty(config.getPathEntities())) {
            for (AvatarPathEntity entity : config.getPathEntities()) {
                if (!ListUtil.isEmpty(entity.getUrlList())) {
                    return true;
                }
            }
        }
        AvatarAlbumInfo info = config.getAvatarInfo();
        if(info != null) {
            if(!TextUtils.isEmpty(info.getAlbumUrl())) {
                return true;
            }
            List<String> urls = info.getImageUrls();
            if(urls == null) {
                return false;
            }
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    return true;
                }
            }
        }
        return false;
    }
}
