/*
 * Builds outgoing chat messages of four kinds (mention text, image, sticker, shared emoji). Each
 * message gets the sender's name from getSenderName, is turned into JSON with toJson, and is
 * handed to PrefsUtil.sendMessage under the current user id. The class also builds local entities
 * for display. buildMsgList chains buildMsgEntity calls so each new message id is derived from the
 * one before, and createMsgEntity wraps a MsgEntity in the UI type. Every member is static and the
 * class keeps no state of its own.
 */
package app.priribex.chat.menu;

import android.text.TextUtils;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.msgcenter.entity.MsgEntity;

import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import f.j.a.f.r.message.AudioMessage;
import f.j.a.f.r.message.EmojiMessage;
import f.j.a.f.r.message.ImageMessage;
import f.j.a.f.r.message.RichTextMessage;
import kugou.propres.PropBitmapCache;
import app.request.holder.RequestResultHolder;
import app.account.CommonSettingPrefs;
import app.dialog2.ExtendedOptionListener;
import app.dialog.message.MessageDialog;
import app.env.CommonEnvManager;
import app.message.PrefsUtil;
import app.message.callback.MsgKeys;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PriribexMsgSender {

    /**
     * Short form for callers with no explicit time: it passes -1 as sendTime and false as isTemp
     * to the full overload.
     */
    public static boolean sendMentionMsg(String msgContent, ArrayList<Long> ids, int conversationType, boolean isLiveNow) {
        return sendMentionMsg(msgContent, ids, conversationType, -1L, isLiveNow, false);
    }

    /**
     * Returns false only for null or empty text. Otherwise it builds a type-201 rich text message
     * that carries the mention ids through addEchoes, and returns true once sendMessage has been
     * called.
     */
    public static boolean sendMentionMsg(String msgContent, ArrayList<Long> ids, int conversationType, long sendTime, boolean isLiveNow, boolean isTemp) {
        if (TextUtils.isEmpty(msgContent)) {
            return false;
        }
        RichTextMessage sndMsg = new RichTextMessage();
        sndMsg.setAlert(msgContent);
        sndMsg.setNickname(getSenderName());
        sndMsg.setMsgType(201);
        sndMsg.addEchoes(ids);
        String bubbleId = PropBitmapCache.getInstance().getBubbleId();
        String rgb = PropBitmapCache.getInstance().getBubbleColor();
        // The bubble style is attached only when both the id and the colour are non-empty; if
        // either is missing, neither field is set.
        if (!TextUtils.isEmpty(bubbleId) && !TextUtils.isEmpty(rgb)) {
            sndMsg.setBubble(bubbleId);
            sndMsg.setRgb(rgb);
        }
        //调用发消息的接口
        String jsonMsg = sndMsg.toJson();
        // Mention and share messages pass false as the fifth sendMessage argument, while image and
        // sticker messages pass true.
        PrefsUtil.sendMessage(CommonEnvManager.getUserId(), conversationType, jsonMsg, sendTime, false, false, isLiveNow);
        return true;
    }



    /**
     * 发送图片
     *
     * @param path         图片地址
     * @param isOriginal   是否原图
     * @param originalSize 原图大小
     */
    public static boolean sendUrlMsg(String path, boolean isOriginal, long originalSize, int msgtype, long time, boolean isLiveNow, boolean isTemp) {
        // Sends only when the path is non-empty, exists and is readable; any failed check returns
        // false without sending. msgtype fills the sendMessage slot that sendMentionMsg fills with
        // conversationType, while the JSON type is fixed at 202.
        if (!TextUtils.isEmpty(path) && FileUtils.exists(path)) {
            if (FileUtils.isReadable(path)) {
                ImageMessage sndMsg = new ImageMessage();
                sndMsg.setLocPath(path);
                sndMsg.setOriginal(isOriginal);
                sndMsg.setOriginalSize(originalSize);
                sndMsg.setMsgType(202);
                sndMsg.setNickname(getSenderName());
                //调用发消息的接口
                String jsonMsg = sndMsg.toJson();
                PrefsUtil.sendMessage(CommonEnvManager.getUserId(), msgtype, jsonMsg, time, true, false, isLiveNow);
                return true;
            }
        }
        return false;
    }

    /**
     * 发送表情
     */
    public static boolean sendStickerMsg(String path, int aniType, int timeLen, boolean isSoundSticker, long time, boolean isLiveNow) {
        // There is no check on path here. The sound flag picks JSON type 204, otherwise 203, and
        // aniType fills the second sendMessage argument.
        AudioMessage sndMsg = new AudioMessage();
        sndMsg.setLocPath(path);
        sndMsg.setTimeLen(timeLen);
        if (isSoundSticker)
            sndMsg.setMsgType(204);
        else
            sndMsg.setMsgType(203);
        sndMsg.setNickname(getSenderName());
        //调用发消息的接口
        String jsonMsg = sndMsg.toJson();
        PrefsUtil.sendMessage(CommonEnvManager.getUserId(), aniType, jsonMsg, time, true, false, isLiveNow);
        return true;
    }

    /**
     * 分享消息
     */
    public static boolean sendShareMsg(RequestResultHolder info, int msgType, long sendTime, boolean isLiveNow) {
        // Rejects null info, or info with neither a title nor a URL. Either one is enough to send.
        // The emoji url, id and tab id travel in the holder's error message, error code and status.
        if (info == null || (TextUtils.isEmpty(info.getResultStr())
                && TextUtils.isEmpty(info.getErrorMsg())))
            return false;

        // The JSON message type is fixed at 205; msgType is passed only to sendMessage.
        EmojiMessage sndMsg = new EmojiMessage();
        sndMsg.setMsgType(205);
        sndMsg.setNickname(getSenderName());
        sndMsg.setUrl(info.getErrorMsg());
        sndMsg.setEmoId(info.getErrcode());
        sndMsg.setTabId(info.getStatus());
        //调用发消息的接口
        PrefsUtil.sendMessage(CommonEnvManager.getUserId(), msgType, sndMsg.toJson(), sendTime, false, false, isLiveNow);
        return true;
    }

    /**
     * Shows a one-button notice that the local file was deleted so the resend failed. Tapping
     * outside does not close it, the title is hidden, and the caller's listener is set as the
     * option listener.
     */
    public static void showResendDialog(DelegateFragment baseFragment, ExtendedOptionListener listener) {
        MessageDialog dialog = new MessageDialog(baseFragment.getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOptionListener(listener);
        dialog.setButtonMode(-1);
        dialog.setTitleVisible(false);
        dialog.setMessage("本地文件被删，重发失败");
        dialog.setButtonText("确定");
        dialog.show();
    }

    /**
     * Starts from the login nickname in CommonSettingPrefs. It switches to the cached member's
     * nickname only when a cached member exists and that nickname is non-empty; otherwise the
     * prefs value is returned as is, even if it is empty.
     */
    public static String getSenderName() {
        CommonSettingPrefs commonSettingPrefs = CommonSettingPrefs.getInstance();
        String content = commonSettingPrefs.getLoveLoginNickName();
        PririBexMember member = PririBexMemberUtils.getCachedMember(CommonEnvManager.getUserId());
        if (member != null && !TextUtils.isEmpty(member.getNickName())) {
            content = member.getNickName();
        }
        return content;
    }

    /**
     * 构造本地消息
     */
    public static List<PriribexMsgEntityForUI> buildMsgList(int channel, long minTime, int[] txts, long broadcastUserID) {
        // Null or empty input gives Collections.emptyList(), which is immutable, so callers must
        // not add to that result.
        if (txts == null || txts.length == 0) {
            return Collections.emptyList();
        }
        List<PriribexMsgEntityForUI> list = new ArrayList<>();
        for (int txt : txts) {
            PriribexMsgEntityForUI entity = buildMsgEntity(channel, txt, minTime);
            entity.setUserId(broadcastUserID);
            list.add(entity);
            // Each id becomes the floor for the next one: for txts {a, b}, a's id is
            // createMsgId(key, minTime) and b's id is createMsgId(key, a's id).
            minTime = entity.msgId;
        }
        return list;
    }

    /**
     * Same as the four-argument form with empty content, so the entity's message field is left
     * unset.
     */
    public static PriribexMsgEntityForUI buildMsgEntity(int channel, int txt, long minTime) {
        long mDid = PrefsUtil.createMsgId(MsgKeys.gfmKey(channel), minTime);
        return createMsgEntity(txt, mDid, "");
    }

    public static PriribexMsgEntityForUI buildMsgEntity(int channel, int txt, long minTime, String content) {
        long mDid = PrefsUtil.createMsgId(MsgKeys.gfmKey(channel), minTime);
        return createMsgEntity(txt, mDid, content);
    }

    /**
     * addTime is in whole seconds (12,999 ms becomes 12) and uid is the current user. Null or
     * empty content leaves message at the MsgEntity default, and every entity built here gets send
     * state 2.
     */
    public static PriribexMsgEntityForUI createMsgEntity(int txt, long mDid, String content) {
        MsgEntity entity = new MsgEntity();
        entity.msgType = txt;
        entity.uid = CommonEnvManager.getUserId();
        entity.addTime = System.currentTimeMillis() / 1000;
        entity.msgId = mDid;
        if (!TextUtils.isEmpty(content)) {
            entity.message = content;
        }
        PriribexMsgEntityForUI sentMsg = new PriribexMsgEntityForUI(entity);
        sentMsg.setSendState(2);
        return sentMsg;
    }

}
