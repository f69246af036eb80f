/*
 * Resolves display names and member records for group chat members, drawing on the member cache
 * held by PririBexMemberManager, the current user's environment values and friend info lookups.
 * loadMember chains two sources: fetchMember builds a fresh record from the first friend entry,
 * then refreshMember overlays any cached copy. findHostMember scans online members for the first
 * whose role passes MsgParams.isTypeOne, and getHostId reduces that to an id, with 0 meaning no
 * host was found.
 */
package f.j.a.f.r.levelbadge;

import android.text.TextUtils;

import app.env.CommonEnvManager;
import app.event.filter.PririBexMemberManager;
import app.priribex.msg.model.MsgParams;
import app.userinfo.protocol.FriendInfoProtocol;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import java.util.ArrayList;

public class PririBexMemberUtils {
    /**
     * The fallback order is: the remark (only when b is true and the remark is non-empty), then a
     * non-empty name, then the user id as text. For example, with b false, an empty name and id
     * 42, the result is "42". A null member gives "".
     */
    public static String getDisplayName(PririBexMember pririBexMember, boolean b) {
        if (pririBexMember == null) {
            return "";
        }
        return (!(b && !TextUtils.isEmpty((CharSequence)pririBexMember.getRemark()))) ? ((!TextUtils.isEmpty((CharSequence)pririBexMember.getName())) ? pririBexMember.getName() : String.valueOf(pririBexMember.getUserId())) : pririBexMember.getRemark();
    }

    public static String getDisplayNameWithNick(PririBexMember pririBexMember) {
        return getDisplayName(pririBexMember, true);
    }

    /**
     * Starts from the current user id as text and replaces it with the first non-empty value among
     * the cached remark, the cached name and the environment nickname.
     */
    public static String getSelfDisplayName() {
        String userNickname = String.valueOf(CommonEnvManager.getUserId());
        final PririBexMember cachedMember = getCachedMember(CommonEnvManager.getUserId());
        if (cachedMember != null && !TextUtils.isEmpty((CharSequence)cachedMember.getRemark())) {
            userNickname = cachedMember.getRemark();
        }
        else if (cachedMember != null && !TextUtils.isEmpty((CharSequence)cachedMember.getName())) {
            userNickname = cachedMember.getName();
        }
        else if (!TextUtils.isEmpty((CharSequence)CommonEnvManager.getUserNickname())) {
            userNickname = CommonEnvManager.getUserNickname();
        }
        return userNickname;
    }

    /**
     * Id 0 gives null. Any other id always yields a member. Avatar, title and name come from the
     * first friend entry only when the lookup returns status 1 and a non-null first entry;
     * otherwise the member holds just the id.
     */
    public static PririBexMember fetchMember(final long n) {
        if (n == 0L) {
            return null;
        }
        final PririBexMember pririBexMember = new PririBexMember(n);
        final FriendInfoProtocol.FriendInfoResult friendInfoList = FriendInfoProtocol.getFriendInfoList(String.valueOf(n), 0);
        if (friendInfoList != null && friendInfoList.status == 1 && friendInfoList.userInfo != null && friendInfoList.userInfo.getFriends() != null && !friendInfoList.userInfo.getFriends().isEmpty() && friendInfoList.userInfo.getFriends().get(0) != null) {
            pririBexMember.setAvatar(friendInfoList.userInfo.getFriends().get(0).getAvatar());
            pririBexMember.setTitle(friendInfoList.userInfo.getFriends().get(0).getTitle());
            pririBexMember.setName(friendInfoList.userInfo.getFriends().get(0).getName());
        }
        return pririBexMember;
    }

    public static PririBexMember getCachedMember(final long n) {
        return PririBexMemberManager.getInstance().getMemberMap().get(n);
    }

    /**
     * Returns true for any non-null member even when no cached copy exists, so the result only
     * says the input was usable.
     */
    public static boolean refreshMember(final PririBexMember pririBexMember) {
        if (pririBexMember == null) {
            return false;
        }
        final PririBexMember cachedMember = getCachedMember(pririBexMember.getUserId());
        if (cachedMember != null) {
            pririBexMember.updateFrom(cachedMember, 2);
        }
        return true;
    }

    public static PririBexMember findHostMember() {
        // Iterates a copy of the online members rather than the manager's collection itself.
        final ArrayList<PririBexMember> list = new ArrayList<PririBexMember>();
        list.addAll(PririBexMemberManager.getInstance().getOnlineMembers());
        for (final PririBexMember pririBexMember : list) {
            if (MsgParams.isTypeOne(pririBexMember.getRole())) {
                return pririBexMember;
            }
        }
        return null;
    }

    public static long getHostId() {
        final PririBexMember hostMember = findHostMember();
        if (hostMember != null) {
            return hostMember.getUserId();
        }
        return 0L;
    }

    /**
     * Null only when fetchMember is given id 0.
     */
    public static PririBexMember loadMember(final long n) {
        final PririBexMember fetchMember = fetchMember(n);
        if (fetchMember == null) {
            return null;
        }
        refreshMember(fetchMember);
        return fetchMember;
    }
}
