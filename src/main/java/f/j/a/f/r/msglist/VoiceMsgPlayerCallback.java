/*
 * Turns playback service callbacks into calls on the single VoiceMsgCallback set through
 * setCallback, mostly by posting through the adapter's runOnFragment. The adapter is held weakly,
 * and once it is gone every event is dropped, including events that never touch the UI.
 * notifyPlaybackEvent branches on orderCode. Codes 19 to 24, 26 and 27 act directly on the calling
 * thread. Codes 12, 14 and 25 go through runOnFragment. The rest are posted to a main-looper
 * Handler and switched to callback methods. voiceCallback is read inside the posted runnables, so
 * clearing it before they run makes them no-ops.
 */
package f.j.a.f.r.msglist;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.util.LogUtils;
import priribex.link.AutoLinkBean;
import priribex.link.LinkManager;
import app.priribex.event.EventLogger;
import app.priribex.event.ZegoEventManager;
import app.priribex.voice.warning.VoiceNullHelper;
import app.event.filter.PriribexGroupManager;
import app.priribex.player.PriribexPlayerCommands;
import app.priribex.player.VoicePlayCallbackAdapter;
import app.priribex.ui.style.PriribexPreference;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 把播放服务的回调转到界面线程，再分发给 {@link VoiceMsgCallback}。
 */
public class VoiceMsgPlayerCallback extends VoicePlayCallbackAdapter {

    /**
     * A weak reference keeps the registered callback from holding the adapter reachable.
     */
    public WeakReference<PriribexMsgRecyclerAdapter> adapterRef;
    /**
     * Null until setCallback is called; it is read only inside posted runnables.
     */
    public VoiceMsgCallback voiceCallback;

    public VoiceMsgPlayerCallback(PriribexMsgRecyclerAdapter adapter) {
        super(1);
        adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void setVoiceActive(final String form, final boolean active) throws RemoteException {
        final PriribexMsgRecyclerAdapter adapter = adapterRef.get();
        if (adapter != null) {
            adapter.runOnFragment(new Runnable() {

                @Override
                public void run() {
                    if (voiceCallback != null) {
                        if (active) {
                            voiceCallback.onPlayStateChanged(true);
                        } else if (TextUtils.isEmpty(form)) {
                            voiceCallback.onVolumeChanged(true, 0);
                        }
                    }
                    if (PlaybackServiceUtil.isAbLoopOn() && !PlaybackServiceUtil.isLocalSong()) {
                        adapter.c();
                    }
                }
            });
        }
    }

    @Override
    public void notifyVoiceStatus(final String from, final int chn, final boolean active, final int volume)
            throws RemoteException {
        final PriribexMsgRecyclerAdapter adapter = adapterRef.get();
        if (adapter != null) {
            adapter.runOnFragment(new Runnable() {

                @Override
                public void run() {
                    if (voiceCallback != null) {
                        if (active) {
                            voiceCallback.onPlayStateChanged(false);
                        } else if (TextUtils.isEmpty(from)) {
                            voiceCallback.onVolumeChanged(false, volume);
                        }
                    }
                    adapter.c();
                    if (chn == 4 && !TextUtils.isEmpty(from)) {
                        from.startsWith("http://");
                    }
                }
            });
        }
    }

    @Override
    public void notifyVoiceEvent(final String form, final int order, final String msg) throws RemoteException {
        super.notifyVoiceEvent(form, order, msg);
        PriribexMsgRecyclerAdapter adapter = adapterRef.get();
        if (adapter != null) {
            adapter.runOnFragment(new Runnable() {
                @Override
                public void run() {
                    if (voiceCallback != null) {
                        voiceCallback.onSourcePlay(form, order, msg);
                    }
                }
            });
        }
    }

    @Override
    public void notifyPlaybackEvent(final int orderCode, final long msgInt, final String msgStr) throws RemoteException {
        super.notifyPlaybackEvent(orderCode, msgInt, msgStr);
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("后台通用回调", "onOrder --- :" + orderCode + " " + msgInt + " " + msgStr);
        }
        final PriribexMsgRecyclerAdapter adapter = adapterRef.get();
        if (adapter != null) {
            // msgStr is parsed as JSON, and optInt yields 0 for missing keys. For example,
            // {"type":2,"live_seat":5} with msgInt 3 gives onOrderReceived(2, 3, new
            // AutoLinkBean(5)). Parse errors are printed and the event is dropped.
            if (orderCode == 12) {
                adapter.runOnFragment(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(msgStr) || voiceCallback == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(msgStr);
                            int type = jsonObject.optInt("type");
                            int live_seat = jsonObject.optInt("live_seat");
                            voiceCallback.onOrderReceived(type, msgInt, new AutoLinkBean(live_seat));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            } else if (orderCode == 14) {
                adapter.runOnFragment(new Runnable() {
                    @Override
                    public void run() {
                        if (msgInt == 1) {
                            if (TextUtils.isEmpty(msgStr)) {
                                return;
                            }
                            if (voiceCallback == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(msgStr);
                                int msgId = jsonObject.optInt("type");
                                int state = jsonObject.optInt("live_seat");
                                voiceCallback.onSeatStateIndexed(msgId, true, state);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (voiceCallback != null) {
                                voiceCallback.onSeatStateIndexed(-1, false, 0);
                            }
                        }
                    }
                });
                return;
            } else if (orderCode == 19) {
                PriribexGroupManager.getInstance().setManageLinkFlag(msgInt == 1);
                if (msgInt == 1) {
                    boolean manageLink = PriribexPreference.isManageLinkEnabled();
                    PriribexGroupManager.getInstance().setManageLinkBit(manageLink);
                    PriribexPlayerCommands.reportPlayCount();
                } else {
                    PriribexPreference.setManageLinkEnabled(false);
                }
                return;
            } else if (orderCode == 20) {
                LinkManager.broadcastLinkState(msgInt);
                return;
            } else if (orderCode == 21) {
                LinkManager.handleRemoteLinkSync(msgStr);
                return;
            } else if (orderCode == 22) {
                LinkManager.handleLinkApply(msgStr);
                return;
            } else if (orderCode == 23) {
                LinkManager.handleRemoteEvent(msgStr);
                return;
            } else if (orderCode == 24) {
                if (VoiceNullHelper.isVoiceActive()) {
                    VoiceNullHelper.getInstance().onVoiceLevelChanged((int) msgInt);
                }
                return;
            } else if (orderCode == 25) {
                adapter.runOnFragment(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceCallback != null) {
                            // The flag is true for any non-null msgStr, including an empty one.
                            voiceCallback.onSeatStateChanged((int) msgInt, msgStr == null ? false : true);
                        }
                    }
                });
                return;
            } else if (orderCode == 26) {
                LinkManager.handleRemoteVolume(msgStr);
                return;
            } else if (orderCode == 27) {
                LinkManager.handleRemotePlayState(msgStr);
                return;
            } else {
                // 其余指令切到主线程分发
                Handler h = new Handler(Looper.getMainLooper());
                // A new main-looper Handler is created per event. Codes with no case below, such
                // as 4, 5, 13 or 15 to 17, are logged when enabled and otherwise ignored.
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LogUtils.isToastEnabled()) {
                            // Code 6 is logged under a separate tag.
                            LogUtils.debug(orderCode == 6 ? "PriribexVoiceMsgPlayerCallBack"
                                            : "torahlog PriribexVoiceMsgPlayerCallBack",
                                    "onOrder - orderCode:" + orderCode + " msgInt:" + msgInt + " " + msgStr);
                        }

                        // The whole switch is skipped without a callback, including case 18, which
                        // does not use it.
                        if (voiceCallback != null) {
                            switch (orderCode) {
                                case 1:
                                case 3:
                                    voiceCallback.onVoiceMessage(msgInt, orderCode == 1, msgStr);
                                    break;
                                case 2:
                                    voiceCallback.onMicChanged(msgInt == 1, msgStr);
                                    break;
                                case 6:
                                    voiceCallback.onSeatMessage((int) msgInt, msgStr);
                                    break;
                                case 7:
                                    voiceCallback.onRemoteMessage((int) msgInt, msgStr);
                                    break;
                                case 8:
                                    voiceCallback.onVolumeEvent((int) msgInt);
                                    break;
                                case 9:
                                    voiceCallback.onCompleted();
                                    break;
                                case 10:
                                    voiceCallback.onTextReceived((int) msgInt, msgStr);
                                    break;
                                case 11:
                                    voiceCallback.onSeatChanged((int) msgInt);
                                    break;
                                case 18:
                                    // msgInt 0 and 1 pick between the two event managers; other
                                    // values are ignored.
                                    if (msgInt == 0) {
                                        ZegoEventManager.getInstance().addEvent(msgStr);
                                    } else if (msgInt == 1) {
                                        EventLogger.getInstance().addEvent(msgStr);
                                    }
                                    break;
                                case 28:
                                    voiceCallback.onError();
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Passing null detaches the UI, as unregisterPlayback does; events that were already posted
     * then find no listener.
     */
    public void setCallback(VoiceMsgCallback callback) {
        voiceCallback = callback;
    }
}
