package f.j.e.l.downloadtips;

import android.app.Activity;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.musicfees.entity.DownloadFilesType;

import app.env.CommonEnvManager;
import fee.task.FeeTask;
import app.download.fee.FeeDownloadTask;
import app.download.quality.FeeStatus;

public class DownloadMessageHelper {

    public static String buildDownloadTip(Activity activity, FeeTask feeTask, int downloadFileType, int unDownloadCount, int payDownloadCount, boolean commonFee) {
        // With no paid downloads, an already-downloaded title, in single or multi form, is
        // returned before any other check.
        if (payDownloadCount == 0) {
            return ((FeeDownloadTask) feeTask).isSingleSong() ? activity.getResources().getString(R.string.kg_download_alreadydownlaod_tips_title) : activity.getResources().getString(R.string.kg_download_alreadydownlaod_multi_tips_title);
        }
        // A single song, or nothing left undownloaded, goes straight to buildQueueMessage, which
        // may return null.
        if (((FeeDownloadTask) feeTask).isSingleSong() || unDownloadCount <= 0) {
            return buildQueueMessage(activity, feeTask, downloadFileType, commonFee);
        }
        if (FeeStatus.isNewCopyrightBuyEnabled() && isPartialFilesType(downloadFileType)) {
            return buildQueueMessage(activity, feeTask, downloadFileType, commonFee);
        } else if (((FeeDownloadTask) feeTask).isCopyrightRestricted()) {
            String ss = KGCommonApplication.getContext().getString(R.string.download_fobiddon_songs_part_can_listen_tips);
            return ss;
        } else {
            String msg = activity.getString(R.string.kg_music_pkg_add_download_queue_msg);
            return msg + (commonFee ? "" : activity.getString(R.string.kg_music_pkg_add_download_queue_msg_fee_prompt));
        }
    }

    public static String getDefaultQueueMessage() {
        return KGCommonApplication.getContext().getString(R.string.kg_music_pkg_add_download_queue_msg);
    }

    /**
     * Type 0 passes both this check and isAllFilesType; type 1 passes only this one.
     */
    public static boolean isPartialFilesType(@DownloadFilesType int downloadFileType) {
        return downloadFileType == 0 || downloadFileType == 1;
    }

    public static boolean isAllFilesType(@DownloadFilesType int downloadFileType) {
        return downloadFileType == 0;
    }

    public static String buildFallbackMessage(Activity activity, FeeTask feeTask, int downloadFileType, boolean commonFee) {
        return buildQueueMessage(activity, feeTask, downloadFileType, commonFee);
    }

    public static String buildQueueMessage(Activity activity, FeeTask feeTask, int downloadFileType, boolean commonFee) {
        // Null comes back when fees are disabled, before any cast, so callers must handle null.
        if (FeeStatus.isFeeEnabled()) {
            // Users without a valid type get only the restricted tip or the default message.
            if (!CommonEnvManager.isValidUserType()) {
                if (((FeeDownloadTask) feeTask).isCopyrightRestricted()) {
                    String ss = KGCommonApplication.getContext().getString(R.string.download_fobiddon_songs_part_can_listen_tips);
                    return ss;
                }
                return getDefaultQueueMessage();
            }
            boolean singleSong = ((FeeDownloadTask) feeTask).isSingleSong();
            if (FeeStatus.isNewCopyrightBuyEnabled() && isPartialFilesType(downloadFileType)) {
                if (!CommonEnvManager.isSpecialUserType()) {
                    return isAllFilesType(downloadFileType) ? activity.getString(R.string.kg_music_pkg_add_download_queue_for_all_newcpy_buy_msg) : activity.getString(R.string.kg_music_pkg_add_download_queue_for_contain_newcpy_buy_msg);
                } else {
                    if (isAllFilesType(downloadFileType)) {
                        return commonFee ? activity.getString(R.string.kg_music_pkg_add_download_queue_for_all_newcpy_buy_msg) : activity.getString(R.string.kg_music_pkg_add_download_queue_for_all_newcpy_buy_vip_msg);
                    } else {
                        return commonFee ? activity.getString(R.string.kg_music_pkg_add_download_queue_for_contain_newcpy_buy_msg) : activity.getString(R.string.kg_music_pkg_add_download_queue_for_contain_newcpy_buy_vip_msg);
                    }
                }
            } else if (((FeeDownloadTask) feeTask).isCopyrightRestricted()) {
                String ss = KGCommonApplication.getContext().getString(R.string.download_fobiddon_songs_part_can_listen_tips);
                return ss;
            } else if (CommonEnvManager.isSpecialUserType()) {
                if (singleSong) {
                    return commonFee ? activity.getString(R.string.kg_music_pkg_add_download_queue_msg) : activity.getString(R.string.kg_music_pkg_add_download_queue_for_single_vip_msg);
                } else {
                    return commonFee ? activity.getString(R.string.kg_music_pkg_add_download_queue_msg) : activity.getString(R.string.kg_music_pkg_add_download_queue_for_multi_vip_msg);
                }
            } else {
                return getDefaultQueueMessage();
            }
        }
        return null;

    }
}
