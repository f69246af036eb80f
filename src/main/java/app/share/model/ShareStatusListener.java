/*
 * Callback contract for the stages of one share, keyed by channel type, with a delegate that
 * forwards each event to a swappable target.
 */
package app.share.model;

import app.util.LogUtils;

public interface ShareStatusListener {
    /**
     * 开始分享
     *
     * @param channelType 分享渠道
     */
    void onStart(int channelType);

    /**
     * 分享失败
     *
     * @param channelType 分享渠道
     * @param event       错误消息
     */
    void onError(int channelType, ShareErrorEvent event);

    /**
     * 分享完成
     *
     * @param channelType 分享渠道
     * @param event       完成内容
     */
    void onComplete(int channelType, ShareCompleteEvent event);

    /**
     * 当用户做出了分享行为后，又取消了，则回调该方法
     */
    void onCancel(int channelType, ShareCancelEvent event);

    /**
     * Logs each callback under the thirdShare tag when LogUtils.toastEnabled is set, then passes
     * it on to target. While target is null, events are only logged, so the delegate can be
     * registered before the real listener is known.
     */
    class ShareStatusDelegate implements ShareStatusListener {
        /**
         * Can be replaced at any time; each callback reads it fresh.
         */
        public ShareStatusListener target;

        public ShareStatusDelegate() {
        }

        @Override
        public void onStart(int channelType) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("thirdShare", "onStart");
            }
            // Guards the period before a target is assigned or after it is cleared.
            if (target != null) {
                target.onStart(channelType);
            }
        }

        @Override
        public void onError(int channelType, ShareErrorEvent event) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("thirdShare", "onError");
            }
            if (target != null) {
                target.onError(channelType, event);
            }
        }

        @Override
        public void onComplete(int channelType, ShareCompleteEvent event) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("thirdShare", "onComplete");
            }
            if (target != null) {
                target.onComplete(channelType, event);
            }
        }

        @Override
        public void onCancel(int channelType, ShareCancelEvent event) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("thirdShare", "onCancel");
            }
            if (target != null) {
                target.onCancel(channelType, event);
            }
        }
    }
}
