/*
 * Turns a filled avatar task into an AvatarConfig and dispatches it by avatar type. Results reach
 * the UI as EventBus events: AvatarResult carries a small or cover image path, and Job carries a
 * full-screen image path. Full-screen types run the song, small-avatar and download steps in that
 * order. Album types run the poster step, then the download step. None and Run submit a download
 * only if the small-avatar step left the config's small-avatar flag set. Downloads are wrapped in
 * an AvatarDownloadManager, which is preloaded when the config is paused and submitted otherwise.
 */
package app.avatar.sync;

import android.text.TextUtils;


import de.greenrobot.event.EventBus;

import app.avatar.display.manager.AvatarDisplayManager;
import app.cache.model.AvatarResult;
import app.cache.model.Job;
import app.avatar.entity.AvatarTaskEntity;
import app.avatar.task.AvatarTasks;
import avatar.download.AvatarDownloadManager;
import avatar.model.AvatarConfig;
import app.util.FileUtils;
import app.util.ListUtil;
import app.util.LogUtils;

import java.util.List;

public class AvatarTaskPreHandler {

    /**
     * 按写真类型分发处理
     */
    public void handle(AvatarTaskEntity request) {
        AvatarConfig config = AvatarTasks.buildRequest(request);
        // Any type not listed in the cases below is ignored, with no events and no download.
        switch (config.getAvatarType()) {
            case SoClip:
            case FullScreen:
                handleSongAvatar(config);
                handleSmallAvatar(config);
                handleFullScreenTask(config);
                break;
            case Album_SQUARE_BIG:
            case Album_SQUARE_SMALL:
            case Album:
                handleAlbumPoster(config);
                handleFullScreenTask(config);
                break;
            case None:
            case Run:
                handleSmallAvatar(config);
                // handleSmallAvatar may have just cleared this flag, so the check has to come
                // after it.
                if (config.isSmallAvatar()) {
                    handleFullScreenTask(config);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理全屏写真
     */
    private void handleSongAvatar(AvatarConfig config) {
        if (!config.isShowCover()) {
            return;
        }
        // For a ready config, full-screen mode is set only when no avatars were set up. A Job is
        // posted when there is at least one avatar or the config is disabled; an enabled config
        // with zero avatars posts nothing.
        if (config.isReady()) {
            AvatarDisplayManager.obtain().setupAvatars(config);
            int count = AvatarDisplayManager.obtain().getAvatarCount();
            config.setFullScreen(count == 0);
            if (count > 0 || !config.isEnabled()) {
                String path = AvatarDisplayManager.obtain().forceAvatarPath();
                Job another = new Job(path, config.getPathConfig());
                another.setName(config.getFolder());
                EventBus.getDefault().post(another);
            }
            return;
        }
        int total = config.getTotal();
        int count = config.getCount();

        // The first path entity's URL list, or null when there are no entities.
        List list = ListUtil.isEmpty(config.getPathEntities()) ? null : config.getPathEntities().get(0).getUrlList();
        String title = config.getCachePath();
        if (total <= 0) {
            return;
        }
        int result = AvatarDisplayManager.obtain().loadSingerAvatar(count, total, title);
        // When no singer avatar loads, a Job is posted only if there are no URLs to download;
        // otherwise nothing is posted and the download step comes next.
        if (result <= 0) {
            if (ListUtil.isEmpty(list)) {
                String path = AvatarDisplayManager.obtain().forceAvatarPath();
                Job another = new Job(path, true, config.getPathConfig());
                another.setName(config.getFolder());
                EventBus.getDefault().post(another);
            }
            return;
        }
        config.setFullScreen(false);
        String path = AvatarDisplayManager.obtain().forceAvatarPath();
        Job another = new Job(path, true, config.getPathConfig());
        another.setName(config.getFolder());
        EventBus.getDefault().post(another);
    }

    /**
     * 处理小尺寸写真的任务
     */
    private void handleSmallAvatar(AvatarConfig config) {
        // Inactive or paused configs get no small-avatar event.
        if (!config.isActive()) {
            return;
        }
        if (config.isPaused()) {
            return;
        }
        AvatarConfig.SelectedItem resource2 = config.getSelectedItem();
        if (config.isReady()) {
            // A missing file for a ready config posts an empty AvatarResult only when there is no
            // selected item or it has no name; a named item posts nothing.
            if (resource2 == null || !FileUtils.fileExists(resource2.getUrl())) {
                if (resource2 == null || TextUtils.isEmpty(resource2.getName())) {
                    EventBus.getDefault().post(new AvatarResult("", config.getPathConfig()));
                }
                return;
            }
            AvatarDisplayManager.obtain().selectAvatar(resource2.getSize(), resource2.getPath());
            if (LogUtils.toastEnabled) {
                LogUtils.debug("carol-avatarChange", "AvatarTaskPreHandler-handleSmallAvatar: " + "savePath=" + resource2.getUrl());
            }
            EventBus.getDefault().post(new AvatarResult(resource2.getUrl(), config.getPathConfig()));
            return;
        }
        int total = config.getTotal();
        int count = config.getCount();
        if (resource2 == null || total <= 0) {
            return;
        }
        String path = resource2.getUrl();
        // When count is not the current avatar, this clears the small-avatar flag, which stops the
        // download for None and Run. Otherwise an event is posted only if the file already exists.
        if (!AvatarDisplayManager.obtain().isCurrentAvatar(count)) {
            config.setSmallAvatar(false);
        } else if (FileUtils.fileExists(path)) {
            AvatarDisplayManager.obtain().selectAvatar(resource2.getSize(), resource2.getPath());
            if (LogUtils.toastEnabled) {
                LogUtils.debug("carol-avatarChange", "AvatarTaskPreHandler-handleSmallAvatar: " + "savePath=" + resource2.getUrl());
            }
            EventBus.getDefault().post(new AvatarResult(resource2.getUrl(), config.getPathConfig()));
        }
    }

    // 提交下载任务，暂停时只预加载
    private void handleFullScreenTask(AvatarConfig config) {
        // A disabled config gets no download task.
        if (!config.isEnabled()) {
            return;
        }

        AvatarDownloadManager task = new AvatarDownloadManager(config);
        if (config.isPaused()) {
            AvatarTasks.preload(task);
        } else {
            AvatarTasks.submit(task);
        }
    }

    // 处理封面
    private void handleAlbumPoster(AvatarConfig config) {
        if (!config.isShowCover()) {
            return;
        }
        // Without avatar info, an inactive config gets an empty AvatarResult and an active one
        // goes through small-avatar handling. Either way, an empty Job follows.
        if (config.getAvatarInfo() == null) {
            if (!config.isActive()) {
                EventBus.getDefault().post(new AvatarResult("", config.getPathConfig()));
            } else {
                handleSmallAvatar(config);
            }
            EventBus.getDefault().post(new Job("", config.getPathConfig()));
            return;
        }
        if (config.isReady()) {
            AvatarDisplayManager.obtain().setupAvatars(config);
            int count = AvatarDisplayManager.obtain().getAvatarCount();
            config.setFullScreen(count == 0);
            // An enabled config with zero avatars gets only an empty AvatarResult. Otherwise the
            // same forced path is posted as both an AvatarResult and a Job.
            if (count <= 0 && config.isEnabled()) {
                EventBus.getDefault().post(new AvatarResult("", config.getPathConfig()));
                return;
            }
            String path = AvatarDisplayManager.obtain().forceAvatarPath();
            if (LogUtils.toastEnabled) {
                LogUtils.debug("carol-avatarChange", "AvatarTaskPreHandler-handleAlbumPoster: " + "path=" + path);
            }
            EventBus.getDefault().post(new AvatarResult(path, config.getPathConfig()));
            EventBus.getDefault().post(new Job(path, config.getPathConfig()));
        }
    }

}
