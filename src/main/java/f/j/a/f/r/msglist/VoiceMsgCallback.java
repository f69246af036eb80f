/*
 * Declares the UI-side listener that VoiceMsgPlayerCallback calls on the main thread, one method
 * per playback event. The order numbers in the doc comments match the orderCode values that
 * notifyPlaybackEvent maps to each method. VoiceMsgCallbackAdapter gives most methods empty bodies
 * but leaves onVolumeChanged, onSeatMessage, onRemoteMessage and onError abstract, so subclasses
 * must still supply those four.
 */
package f.j.a.f.r.msglist;

import priribex.link.AutoLinkBean;

/**
 * 语音播放服务回调分发到界面的接口。
 */
public interface VoiceMsgCallback {

    /**
     * Called with (true, 0) from setVoiceActive and with (false, volume) from notifyVoiceStatus,
     * in both cases only when the source string is empty and the state is inactive.
     */
    public void onVolumeChanged(boolean active, int volume);

    /**
     * Receives true from setVoiceActive and false from notifyVoiceStatus, each only when the
     * reported state is active.
     */
    public void onPlayStateChanged(boolean playing);

    /** order = 9 */
    public void onCompleted();

    /**
     * order = 1 或 3
     */
    public void onVoiceMessage(long count, boolean lala, String msg);

    /**
     * order = 6
     */
    public void onSeatMessage(int voiceSource, String msg);

    /**
     * order = 7
     */
    public void onRemoteMessage(int voiceSource, String msg);

    /**
     * Receives notifyVoiceEvent's form, order and msg in that order.
     */
    public void onSourcePlay(String path, int format, String songId);

    /**
     * order = 8
     */
    public void onVolumeEvent(int volume);

    /**
     * order = 2
     */
    public void onMicChanged(boolean open, String msg);

    /**
     * order = 10
     */
    public void onTextReceived(int style, String msg);

    /**
     * order = 11
     */
    public void onSeatChanged(int mixFlag);

    /**
     * order = 25
     */
    public void onSeatStateChanged(int msgId, boolean seat);

    /**
     * order = 14
     */
    public void onSeatStateIndexed(int state, boolean seat, int id);

    /**
     * order = 12
     */
    public void onOrderReceived(int type, long count, AutoLinkBean linkBean);

    /**
     * order = 28
     */
    public void onError();

    /**
     * 默认的空实现，方便实现消息接口。
     */
    public abstract class VoiceMsgCallbackAdapter implements VoiceMsgCallback {

        @Override
        public void onPlayStateChanged(boolean playing) {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onVoiceMessage(long count, boolean lala, String msg) {
        }

        @Override
        public void onSourcePlay(String path, int format, String songId) {
        }

        @Override
        public void onVolumeEvent(int volume) {
        }

        @Override
        public void onMicChanged(boolean open, String msg) {
        }

        @Override
        public void onTextReceived(int style, String msg) {
        }

        @Override
        public void onSeatChanged(int mixFlag) {
        }

        @Override
        public void onSeatStateChanged(int msgId, boolean seat) {
        }

        /**
         * Parameter names differ from the interface declaration, but the arguments are positional
         * and the meaning is unchanged.
         */
        @Override
        public void onSeatStateIndexed(int state, boolean lala, int seatSerial) {
        }

        @Override
        public void onOrderReceived(int type, long count, AutoLinkBean linkBean) {
        }
    }

}
