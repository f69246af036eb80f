package app.download.quality;

import android.view.View;
import android.widget.ImageView;

import com.zaltatro.common.entity.AudioQuality;

import app.env.CommonEnvManager;

/**
 * Which sound qualities the signed-in user may play or download, and what to offer when not.
 * Fluent (m4a) and standard (128k) are open to everyone. High quality (320k) needs a music
 * package member (VIP level 0); lossless (flac) needs a luxury VIP (level 1). Signed-out users
 * get only the open qualities.
 *
 * The dialog and mode numbers the callers read: 1 the user already has the quality, 0 offer
 * membership, 2 offer luxury VIP.
 */
public class QualityPolicy {

    /** VIP level needed for high quality: 0 any member. */
    public static final int HIGH_QUALITY_VIP_LEVEL = 0;

    /** VIP level needed for lossless: 1 luxury VIP. */
    public static final int LOSSLESS_VIP_LEVEL = 1;

    public static int getHighQualityVipLevel() {
        return HIGH_QUALITY_VIP_LEVEL;
    }

    public static int getLosslessVipLevel() {
        return LOSSLESS_VIP_LEVEL;
    }

    private static boolean isOpenQuality(int quality) {
        return quality <= AudioQuality.QUALITY_STANDARD.getType();
    }

    private static boolean isMember() {
        return CommonEnvManager.isLoggedIn() && (CommonEnvManager.isValidUserType() || CommonEnvManager.isVipFlag()
                || CommonEnvManager.isSpecialUserType());
    }

    private static boolean isLuxuryVip() {
        return CommonEnvManager.isLoggedIn() && CommonEnvManager.isSpecialUserType();
    }

    private static boolean hasLevel(int level) {
        return level == 0 ? isMember() : isLuxuryVip();
    }

    private static int levelOf(int quality) {
        return quality == AudioQuality.QUALITY_HIGHEST.getType() ? HIGH_QUALITY_VIP_LEVEL : LOSSLESS_VIP_LEVEL;
    }

    /** True when the user may play this quality. */
    public static boolean isListenAllowed(int quality) {
        return isOpenQuality(quality) || hasLevel(levelOf(quality));
    }

    /** True when the user may download this quality. */
    public static boolean isDownloadAllowed(int quality) {
        return isOpenQuality(quality) || hasLevel(levelOf(quality));
    }

    /**
     * True when the user's membership covers playing this quality, so the player may switch to
     * it straight after the fee check; false sends the user to the fee dialog.
     */
    public static boolean requiresPayment(int quality) {
        return isListenAllowed(quality);
    }

    /** True when the user may download this quality without buying anything. */
    public static boolean isFreeQuality(int quality) {
        return isDownloadAllowed(quality);
    }

    /** Every quality above standard needs an account. */
    public static boolean needsLogin(int quality) {
        return !isOpenQuality(quality);
    }

    public static boolean isRestrictedQuality(int quality) {
        return !isListenAllowed(quality);
    }

    public static boolean needsDownloadPurchase(int quality) {
        return !isDownloadAllowed(quality);
    }

    public static boolean needsMusicPurchase(int quality) {
        return !isListenAllowed(quality);
    }

    public static boolean isFreeForSingle(int quality) {
        return isOpenQuality(quality);
    }

    public static boolean isFreeForMulti(int quality) {
        return isOpenQuality(quality);
    }

    private static int offerType(boolean allowed, int level) {
        if (allowed) {
            return 1;
        }
        return level == 0 ? 0 : 2;
    }

    /** Mode of the fee answer for high quality: 1 sign in first, else 2 or 3 by VIP level. */
    public static int getHighestQualityMode() {
        if (!CommonEnvManager.isLoggedIn()) {
            return 1;
        }
        return HIGH_QUALITY_VIP_LEVEL == 0 ? 2 : 3;
    }

    /** Mode of the fee answer for lossless: 1 sign in first, else 2 or 3 by VIP level. */
    public static int getDefaultQualityMode() {
        if (!CommonEnvManager.isLoggedIn()) {
            return 1;
        }
        return LOSSLESS_VIP_LEVEL == 0 ? 2 : 3;
    }

    public static int getHighestQualityTypeForModeOne() {
        return offerType(isListenAllowed(AudioQuality.QUALITY_HIGHEST.getType()), HIGH_QUALITY_VIP_LEVEL);
    }

    public static int getNormalQualityTypeForModeOne() {
        return offerType(isListenAllowed(AudioQuality.QUALITY_SUPER.getType()), LOSSLESS_VIP_LEVEL);
    }

    public static int getHighestQualityTypeForOtherModes() {
        return offerType(isDownloadAllowed(AudioQuality.QUALITY_HIGHEST.getType()), HIGH_QUALITY_VIP_LEVEL);
    }

    public static int getNormalQualityTypeForOtherModes() {
        return offerType(isDownloadAllowed(AudioQuality.QUALITY_SUPER.getType()), LOSSLESS_VIP_LEVEL);
    }

    public static int getHighTrialType() {
        return getHighestQualityTypeForModeOne();
    }

    public static int getLosslessTrialType() {
        return getNormalQualityTypeForModeOne();
    }

    public static int getHighDownloadType() {
        return getHighestQualityTypeForOtherModes();
    }

    public static int getLosslessDownloadType() {
        return getNormalQualityTypeForOtherModes();
    }

    /** 1 when the user may play high quality, else 0. */
    public static int getPlayMode() {
        return isListenAllowed(AudioQuality.QUALITY_HIGHEST.getType()) ? 1 : 0;
    }

    /** 1 when the user may download high quality, else 0. */
    public static int getDownloadMode() {
        return isDownloadAllowed(AudioQuality.QUALITY_HIGHEST.getType()) ? 1 : 0;
    }

    public static boolean isSuperPlayVip() {
        return isListenAllowed(AudioQuality.QUALITY_SUPER.getType());
    }

    public static boolean isSuperDownloadVip() {
        return isDownloadAllowed(AudioQuality.QUALITY_SUPER.getType());
    }

    /**
     * Shows the VIP badge of a quality row when the user's membership does not cover it; style
     * 1 is a row of the play list of qualities, any other a row of the download list.
     */
    public static void bindQualityIcon(ImageView badge, int quality, int style) {
        if (badge == null) {
            return;
        }
        boolean allowed = style == 1 ? isListenAllowed(quality) : isDownloadAllowed(quality);
        badge.setVisibility(allowed ? View.GONE : View.VISIBLE);
    }
}
