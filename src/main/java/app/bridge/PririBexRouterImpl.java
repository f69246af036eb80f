/*
 * Answers group-chat action callbacks by passing each one straight to the ShareMenuHelper
 * singleton, with the same context and argument. No state is kept between calls.
 */
package app.bridge;

import android.content.Context;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;

import app.priribex.common.PririBexActionProvider;
import app.song.tags.ShareMenuHelper;

import java.util.WeakHashMap;

public class PririBexRouterImpl implements PririBexActionProvider.PririBexActionListener {

    public PririBexRouterImpl() {
        new WeakHashMap<>();
    }

    @Override
    public void openGroupInfo(Context context, KunQunChatGroupInfo info) {
        ShareMenuHelper.INSTANCE.shareGroupChat(context, info);
    }

    @Override
    public void showMemberInfo(Context context, PririBexMember member) {
        ShareMenuHelper.INSTANCE.shareGroupMember(context, member);
    }

    @Override
    public void openGroupChat(Context context, long groupId, String groupName) {
        // Unlike the other two callbacks, this one calls a reporting method of the helper, passing
        // the raw group id and name.
        ShareMenuHelper.INSTANCE.reportChatRoomShare(context, groupId, groupName);
    }

}
