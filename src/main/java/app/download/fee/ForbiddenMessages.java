package app.download.fee;

import android.content.res.Resources;

import app.support.ConnectivityUtil;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;

public class ForbiddenMessages {
    public static ForbiddenMessage listenForbiddenMultipleMessage() {
        Resources resources = KGCommonApplication.getContext().getResources();
        return ForbiddenMessage.create(resources, R.string.fees_dialog_message_copyright_listen_forbidden_multiple, R.string.fees_dialog_message_copyright_listen_forbidden_multiple2);
    }

    public static ForbiddenMessage listenForbiddenMessage() {
        Resources resources = KGCommonApplication.getContext().getResources();
        return ForbiddenMessage.create(resources, R.string.fees_dialog_message_copyright_listen_forbidden, R.string.fees_dialog_message_copyright_listen_forbidden2);
    }

    /**
     * Shares its second string id with listenForbiddenMessage; only the connected text differs.
     */
    public static ForbiddenMessage listenForbiddenNoCommentMessage() {
        Resources resources = KGCommonApplication.getContext().getResources();
        return ForbiddenMessage.create(resources, R.string.fees_dialog_message_copyright_listen_forbidden_without_comment, R.string.fees_dialog_message_copyright_listen_forbidden2);
    }

    public static ForbiddenMessage downloadForbiddenMultipleMessage() {
        Resources resources = KGCommonApplication.getContext().getResources();
        return ForbiddenMessage.create(resources, R.string.fees_dialog_message_copyright_download_forbidden_multiple, R.string.fees_dialog_message_copyright_download_forbidden_multiple2);
    }

    public static ForbiddenMessage downloadForbiddenMessage() {
        Resources resources = KGCommonApplication.getContext().getResources();
        return ForbiddenMessage.create(resources, R.string.fees_dialog_message_copyright_download_forbidden, R.string.fees_dialog_message_copyright_download_forbidden2);
    }

    public static class ForbiddenMessage {
        /**
         * True when the connected-branch text was picked; PlayQualityTask uses false to tag its
         * dialog as forbidden.
         */
        public boolean isMember;
        public String text;

        public ForbiddenMessage(String text2, boolean isMember2) {
            this.text = text2;
            this.isMember = isMember2;
        }

        /**
         * Example: when connected, it returns resources.getString(messageMember) with isMember
         * true; when disconnected, getString(messageNo) with isMember false. Connectivity is
         * checked on each call and not cached.
         */
        public static ForbiddenMessage create(Resources resources, int messageMember, int messageNo) {
            if (ConnectivityUtil.isConnected()) {
                return new ForbiddenMessage(resources.getString(messageMember), true);
            }
            return new ForbiddenMessage(resources.getString(messageNo), false);
        }
    }
}
