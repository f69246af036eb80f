package app.module.priribex.chat.restrict.guard.check;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;

import app.env.CommonEnvManager;
import app.event.filter.PririBexMemberManager;
import app.util.ToastUtils;

/**
 * Keeps a muted user from writing in a chat room: the input bar asks it before opening the
 * keyboard, the emoji panel or voice input. The user is restricted while the room's mute list
 * (PririBexMemberManager) holds their id.
 */
public class ChatRestrictionGuard {

    public static final String DEFAULT_TIP = "你已被禁言，暂时无法发言";

    private static final ChatRestrictionGuard INSTANCE = new ChatRestrictionGuard();

    public static ChatRestrictionGuard getInstance() {
        return INSTANCE;
    }

    public boolean isRestricted() {
        long userId = CommonEnvManager.getUserId();
        return userId > 0 && PririBexMemberManager.getInstance().isMutedId(userId);
    }

    /**
     * Tells the user why the input stays closed: message, or the default tip when it is empty.
     * The page host and room id say where the tip was asked for; the tip is a toast either way.
     */
    public static void showRestrictedTip(Object pageHost, long groupId, String message) {
        String text = TextUtils.isEmpty(message) ? DEFAULT_TIP : message;
        ToastUtils.postShortText(KGCommonApplication.getContext(), text);
    }
}
