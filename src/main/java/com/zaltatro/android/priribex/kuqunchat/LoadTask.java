/*
 * Logs the current user into the fragment's group chat with the nickname, session key and VIP
 * type, then acts on the reply. When status is 1 it optionally applies the returned screen data
 * and stamps the fragment's refresh time and refreshed flag. For non-guests with scheduleRefresh
 * set, it also sets load state 2 and runs a RefreshTask through the fragment.
 */
package com.zaltatro.android.priribex.kuqunchat;

import android.os.Handler;
import android.os.Looper;

import app.env.CommonEnvManager;
import app.account.CommonSettingPrefs;
import app.priribex.chat.member.MemberLoginChatRequest;
import app.event.filter.PririBexMemberManager;
import app.event.filter.PriribexGroupManager;

public class LoadTask implements Runnable {
    final PririBexChatFragment fragment;
    final boolean updateMembers;
    final boolean scheduleRefresh;

    public LoadTask(PririBexChatFragment fragment, boolean updateMembers, boolean scheduleRefresh) {
        this.fragment = fragment;
        this.updateMembers = updateMembers;
        this.scheduleRefresh = scheduleRefresh;
    }

    @Override
    public void run() {
        final int groupId = fragment.getGroupId();
        final MemberLoginChatRequest.LoginChatResult result = new MemberLoginChatRequest().loginMemberDefault(groupId,
                CommonEnvManager.getUserNickname(),
                CommonEnvManager.getSessionKey(),
                CommonSettingPrefs.getInstance().getVipUserType());
        if(result != null && result.status == 1) {
            if(updateMembers) {
                PririBexMemberManager.getInstance().applyScreenData(result.screen);
            }
            PririBexChatFragment.setLastRefreshTime(fragment, System.currentTimeMillis());
            PririBexChatFragment.setRefreshed(fragment, true);

            if(scheduleRefresh && !result.isGuest) {
                PririBexChatFragment.setLoadState(fragment,2);
                fragment.runOnUi(new RefreshTask(LoadTask.this));
            }
        }
        // Passes false whenever the result is null or its status isn't 1, so only a successful
        // login can report a followed group.
        PriribexGroupManager.getInstance().onLinkChanged(null != result && result.status == 1&&result.isFollowed);

        // Posted even on failure or a null result, so ResultTask on the main looper always gets to
        // react.
        new Handler(Looper.getMainLooper()).post(new ResultTask(LoadTask.this,result));
    }
}
