/*
 * Holds one process-wide PririBexActionListener that feature code calls to open a group chat, show
 * a member, open group info or report a message. The host installs its own implementation with
 * setActions. Until then every call reaches NoOpPririBexActions and does nothing; reportMessage
 * falls to the interface's empty default.
 */
package app.priribex.common;

import android.content.Context;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;

public class PririBexActionProvider {
    
    public interface PririBexActionListener {
        void openGroupChat(Context context, long groupId, String groupName);
        void showMemberInfo(Context context, PririBexMember member);
        void openGroupInfo(Context context, KunQunChatGroupInfo info);

        /** Reports a chat message of the user userId (content: its text) as abusive; a host without reporting ignores it. */
        default void reportMessage(Context context, long userId, String content) {
        }
    }

    /**
     * Static and mutable, starting as the no-op instance, so getActions returns null only if null
     * is passed to setActions.
     */
    public static PririBexActionListener actions = new NoOpPririBexActions();

    public static PririBexActionListener getActions() {
        return actions;
    }

    public static void setActions(PririBexActionListener actions) {
        PririBexActionProvider.actions = actions;
    }

    public static class NoOpPririBexActions implements PririBexActionListener {
        @Override
        public void openGroupChat(Context context, long groupId, String groupName) {
        }

        @Override
        public void showMemberInfo(Context context, PririBexMember member) {
        }

        @Override
        public void openGroupInfo(Context context, KunQunChatGroupInfo info) {
        }
    }
}
