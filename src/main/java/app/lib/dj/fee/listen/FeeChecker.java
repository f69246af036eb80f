package app.lib.dj.fee.listen;

import android.text.TextUtils;

import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.download.fee.ChargeUtil;

import java.util.List;

/**
 * The player's fee check for listening: a charged song plays only its listen part (the hash offset
 * the fee query gave it) while billing answers unpaid; a charged song without a listen part does
 * not play.
 */
public class FeeChecker {
    /** The song may play (free, or its listen part). */
    public static final int CODE_OK = 0;
    /** Member-only song with no free listen part (error 1029, the tip asks to pay). */
    public static final int CODE_MEMBER_ONLY = 1;
    /** Charged song met by auto play with no listen part: skipped without a tip (error 1030). */
    public static final int CODE_SKIP = 2;

    public static class CheckResult {
        public final int code;

        public CheckResult(int code) {
            this.code = code;
        }
    }

    /** Called back by refreshPlayQueue when songs in the queue changed their fee state. */
    public interface RefreshCallback {
        void notifyQueuechange();

        void resumePlay(KGMusicWrapper wrapper);
    }

    /** Checks whether the song may play for this (unpaid) user. */
    public static CheckResult check(KGMusicWrapper wrapper, boolean isAutoPlay) {
        if (wrapper == null || !ChargeUtil.isChargeFree(wrapper.getCharge()) || wrapper.getHashOffset() != null) {
            return new CheckResult(CODE_OK);
        }
        return new CheckResult(isAutoPlay ? CODE_SKIP : CODE_MEMBER_ONLY);
    }

    /** Marks whether the song plays as its listen part, before its data source is loaded. */
    public static void prepareFee(KGMusicWrapper wrapper) {
        if (wrapper != null) {
            wrapper.setIsListenPart(wrapper.getHashOffset() != null && TextUtils.isEmpty(wrapper.getCouponID()));
        }
    }

    /**
     * The song under oldKey (its hash or its listen part's hash) now stands under newKey, a key of
     * the whole song: such songs in the queue drop their listen part; the song playing its listen
     * part is loaded again.
     */
    public static void refreshPlayQueue(String oldKey, String newKey, KGMusicWrapper current, boolean isListenPartMode,
                                        List<KGMusicWrapper> queue, RefreshCallback callback) {
        if (TextUtils.isEmpty(oldKey) || TextUtils.isEmpty(newKey) || queue == null) {
            return;
        }
        boolean changed = false;
        boolean currentChanged = false;
        for (KGMusicWrapper wrapper : queue) {
            if (wrapper == null) {
                continue;
            }
            HashOffset offset = wrapper.getHashOffset();
            boolean matches = oldKey.equalsIgnoreCase(wrapper.getHashValue())
                    || (offset != null && oldKey.equalsIgnoreCase(offset.getOffset_hash()));
            if (!matches || offset == null) {
                continue;
            }
            wrapper.setHashOffset(null);
            changed = true;
            if (wrapper == current) {
                // stays marked until it is loaded again as the whole song
                currentChanged = true;
            } else {
                wrapper.setIsListenPart(false);
            }
        }
        if (changed && callback != null) {
            callback.notifyQueuechange();
            if (currentChanged && isListenPartMode) {
                callback.resumePlay(current);
            }
        }
    }

    /** Copies the listen parts the fee query gave to the same songs in the queue. */
    public static void updateListenParts(KGMusicWrapper[] wrappers, List<KGMusicWrapper> queue) {
        if (wrappers == null || queue == null) {
            return;
        }
        for (KGMusicWrapper update : wrappers) {
            if (update == null || TextUtils.isEmpty(update.getHashValue())) {
                continue;
            }
            for (KGMusicWrapper wrapper : queue) {
                if (wrapper != null && update.getHashValue().equalsIgnoreCase(wrapper.getHashValue())) {
                    wrapper.setCharge(update.getCharge());
                    wrapper.setHashOffset(update.getHashOffset());
                    wrapper.setFreeListenInfo(update.getFreeListenInfo());
                    prepareFee(wrapper);
                }
            }
        }
    }
}
