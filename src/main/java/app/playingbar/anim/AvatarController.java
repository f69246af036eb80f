/*
 * Moves avatar and cover updates from an instruction queue onto the main thread.
 * requestAvatarRefresh sends instruction 37, which handleAvatarRefresh turns into a mode. It sends
 * that mode as message 38 to AvatarHandler, which runs handleAvatarChange on the main looper to
 * update the playing bar. scheduleRefresh sends instruction 31, which loadAvatar handles by
 * decoding a cover bitmap for the queue panel. Both handlers reach the controller only through a
 * WeakReference and do nothing once it has been collected.
 */
package app.playingbar.anim;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import app.instruction.Instruction2;
import app.instruction.InstructionHandler;
import app.lyric.avatar.LyricAvatarOperator;
import app.util.BitmapUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import player.core.IndexedToken;

import java.lang.ref.WeakReference;

public class AvatarController {

    public AvatarInstructionHandler instructions;
    public AvatarHandler handler;
    public AdditionalUi owner;

    /**
     * Dispatches instruction 37 to handleAvatarRefresh and instruction 31 to loadAvatar, where
     * arg1 equal to 1 means flag true. Any other code is ignored.
     */
    public static class AvatarInstructionHandler extends InstructionHandler
    {
        /**
         * Held weakly so queued instructions do not keep the controller alive. A cleared reference
         * makes handleInstruction return without acting.
         */
        public WeakReference ref;

        @Override
        public void handleInstruction(Instruction2 instruction)
        {
            AvatarController ctrl = (AvatarController)ref.get();
            if(ctrl == null)
                return;
            switch(instruction.what)
            {
            case 37:
                ctrl.handleAvatarRefresh((String)instruction.obj);
                return;

            case 31:
                ctrl.loadAvatar(instruction.arg1 == 1, (String)instruction.obj);
                return;
            }
        }

        public AvatarInstructionHandler(AvatarController ctrl, String s)
        {
            super(s);
            ref = new WeakReference(ctrl);
        }
    }


    /**
     * Bound to the main looper, so handleAvatarChange updates the playing bar on the UI thread.
     * Only message 38 is handled.
     */
    public static class AvatarHandler extends Handler
    {
        public WeakReference ref;

        @Override
        public void handleMessage(Message msg)
        {
            AvatarController ctrl = (AvatarController)ref.get();
            if(ctrl == null)
                return;
            switch(msg.what)
            {
            case 38:
                ctrl.handleAvatarChange(msg.arg1, (String)msg.obj);
                return;
            }
        }

        public AvatarHandler(AvatarController ctrl)
        {
            super(Looper.getMainLooper());
            ref = new WeakReference(ctrl);
        }
    }


    public AvatarController(AdditionalUi owner)
    {
        this.owner = owner;
        instructions = new AvatarInstructionHandler(this, "AdditionalContentMode");
        handler = new AvatarHandler(this);
    }

    /**
     * Picks the mode for message 38. Mode 1 carries the path when it is a non-null file path.
     * Otherwise mode 2 carries the current song's image URL, or mode 3 carries null when there is
     * no current song. Pending 38 messages are removed first, so only this newest result reaches
     * the UI. Example: a null path and a current song with an empty image URL give mode 2 with
     * that empty URL.
     */
    public final void handleAvatarRefresh(String path)
    {
        handler.removeMessages(38);
        String url;
        boolean suc;
        if(path != null && FileUtils.isFilePath(path))
            suc = true;
        else
            suc = false;
        if(suc)
        {
            Message msg = handler.obtainMessage(38);
            msg.arg1 = 1;
            msg.obj = path;
            msg.sendToTarget();
            if(LogUtils.toastEnabled)
                LogUtils.info("torahlog", "\u53D1\u9001\u5237\u65B0\u771F\u5B9E\u5934\u50CF\u7684\u6D88\u606F");
        } else
        {
            KGSong song = PlaybackServiceUtil.getCurrentSong();
            if(song != null)
                url = song.getImgUrl();
            else
                url = null;
            if(LogUtils.toastEnabled)
                LogUtils.info("torahlog", (new StringBuilder()).append("imageUrl:").append(url).append(" msg.obj ").append(path).toString());
            // url is null whenever song is null, so this test comes down to song == null.
            if(TextUtils.isEmpty(url) && song == null)
            {
                Message msg = handler.obtainMessage(38);
                msg.arg1 = 3;
                msg.obj = null;
                msg.sendToTarget();
            } else
            {
                Message msg = handler.obtainMessage(38);
                msg.arg1 = 2;
                msg.obj = url;
                msg.sendToTarget();
            }
        }
    }

    /**
     * When flag is true, path is ignored and LyricAvatarOperator.getLyricTitle() is decoded as the
     * file path. An empty path sets a null cover.
     */
    public final void loadAvatar(boolean flag, String path)
    {
        String coverPath;
        if(flag)
            coverPath = LyricAvatarOperator.getLyricTitle();
        else
            coverPath = path;
        // decodeSampledFile asks for 240 by 240 sampling. The queue panel receives whatever
        // results, including null.
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(coverPath))
            bitmap = BitmapUtils.decodeSampledFile(coverPath, 240, 240, true);
        owner.getQueuePanel().setCover(bitmap, true);
    }

    /**
     * Runs on the main looper. Mode 1 sets the album image from a file path, and mode 2 passes the
     * URL to showLyric. Any other mode, including 3, restores the default album art and posts
     * IndexedToken 308 on the default EventBus.
     */
    public final void handleAvatarChange(int mode, String path)
    {
        if(LogUtils.toastEnabled)
            LogUtils.debug("yyb-avatarChange", (new StringBuilder()).append("handleRefreshBarAlbumOnUI: arg=").append(mode).append(" path=").append(path).toString());
        if(mode == 1)
        {
            owner.getPlayingBar().updateAlbumImage(path);
        } else
        {
            if(mode == 2)
            {
                owner.getPlayingBar().showLyric(path, true, true);
                return;
            }
            owner.getPlayingBar().setDefaultAlbumArt();
            EventBus.getDefault().post(new IndexedToken(308, null));
        }
    }


    /**
     * Drops pending 38 messages through removeMessages and calls removeInstructions(37) before
     * sending a new 37 that carries path.
     */
    public void requestAvatarRefresh(String path)
    {
        handler.removeMessages(38);
        instructions.removeInstructions(37);
        instructions.obtainInstruction(37, path).send();
    }

    public void updateAvatar(String path)
    {
        requestAvatarRefresh(path);
        // Refreshes the play bar and the queue cover. flag false makes loadAvatar use path directly.
        scheduleRefresh(false, path);
    }

    /**
     * Encodes flag as arg1 1 or 0, with arg2 set to -1; loadAvatar reads it back as arg1 == 1.
     * removeInstructions(31) is called before the send.
     */
    public void scheduleRefresh(boolean flag, String path)
    {
        instructions.removeInstructions(31);
        instructions.obtainInstruction(31, flag ? 1 : 0, -1, path).send();
    }
}
