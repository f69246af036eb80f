/*
 * Keeps one process-wide registry of the current group's members: a static user-id map plus all,
 * online and active lists that share the same member objects. It also holds the speaker,
 * manager-id and muted-id lists, eight seat slots and the user's own role info. Server refreshes
 * rebuild the lists through refreshMemberList. System messages that reach MsgBinderStub are
 * applied piece by piece in processMessages. Each step posts EventBus events that describe what
 * changed. Most handlers compare their group id with PriribexGroupManager's current id and drop
 * data for any other group. setGroupState starts a session by calling loadGuardInfo and then
 * refreshRankAndInfo, and resetState clears it again.
 */
package app.event.filter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.functions.Func2;
import android.app.Dialog;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.LongSparseArray;

import app.env.CommonEnvManager;
import app.message.callback.SimpleMsgCallback;
import app.util.AsyncRunner;
import app.util.LogUtils;
import app.media.CollectionUtils;
import app.priribex.common.PririBexImageLoader;
import app.team.rank.base.GroupUserInfo;
import priribex.member.cache.MemberDao;
import priribex.chat.holder.BoolParam;
import priribex.chat.holder.ChatParams;
import priribex.chat.holder.ChatRequest;
import priribex.chat.holder.FlagHolder;
import app.core.main.kuqun.chat.holder.MemberUpdateParam;
import priribex.chat.holder.MsgBatch;
import priribex.chat.holder.TimeParam;
import priribex.chat.holder.ToggleParam;
import priribex.chat.holder.ToggleState;
import app.team.rank.protocol.UserInfoProtocol;
import app.team.rank.protocol.TeamMemberRankProtocol;
import app.priribex.chat.menu.PriribexMsgUtils;
import app.priribex.chat.menu.OnlineMemberDelegate;
import f.j.a.f.r.heartbeat.LongIdKey;
import app.core.main.kuqun.msg.kuqunmodel.AnnouncementChangedEvent;
import app.core.main.kuqun.msg.kuqunmodel.GroupLevelEvent;
import f.j.a.f.r.kuqunmodel.MemberListHolder;
import app.core.main.kuqun.msg.kuqunmodel.MemberMicEvent;
import f.j.a.f.r.kuqunmodel.MemberSparseHolder;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import app.core.main.kuqun.msg.live.sync.LiveMemberSync;
import app.priribex.chat.member.GroupMemberInfoRequest;
import app.priribex.chat.member.GroupMemberProtocol;
import app.core.main.kuqun.msg.message.GroupMemberMessage;
import f.j.a.f.r.message.MemberChangeMessage;
import app.priribex.msg.model.PririBexMultiLiveSeatInfo;
import app.priribex.msg.model.MsgParams;
import app.core.main.kuqun.state.GroupStateReporter;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.priribexMembers.beans.TeamMemberRankData;
import com.zaltatro.android.priribex.priribexMembers.protocol.PriribexMySettingProtocol;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult;
import com.zaltatro.common.msgcenter.entity.MsgEntity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;


import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * A lazily created singleton whose member map is static, so static helpers such as
 * updateMemberStatus reach it even before an instance exists.
 */
public class PririBexMemberManager {

	/**
	 * Besides being returned by getEmptyBytes, this shared array is the monitor MsgBinderStub
	 * locks, so incoming message batches are processed one at a time.
	 */
	public static final byte[] EMPTY_BYTES = new byte[0];
	public static volatile PririBexMemberManager instance;

	/**
	 * needsInit and needsSettingCheck are consumed once by initGuardState and set back to true
	 * only by resetState.
	 */
	public boolean needsInit = true;
	public boolean needsSettingCheck = true;
	public boolean groupHost;
	/**
	 * An id stored here counts as blocked in isInBlockList, whatever blockedIds holds.
	 */
	public long activeMemberId;
	public String activeMemberName;
	public WeakReference<OnlineMemberDelegate> dialogRef;
	/**
	 * The user's own role record; sendType carries the role value. It stays null until
	 * initGuardState or setRoleAndState stores one, and every role check treats null as having no
	 * role.
	 */
	public volatile MsgParams guardInfo;
	public final List<LongIdKey> blockedIds = Collections.synchronizedList(new ArrayList<LongIdKey>());
	/**
	 * Keyed by user id; updateMemberStatus either inserts a new entry or merges into the existing
	 * object.
	 */
	public static volatile Map<Long, PririBexMember> memberMap = Collections.synchronizedMap(new HashMap<Long, PririBexMember>());
	/**
	 * allMembers is the superset. refreshMemberList fills onlineMembers with members whose role is
	 * not a compact-layout role, and activeMembers with members whose online status is 1. An
	 * object can sit in several lists at once, so a setter call on it shows up in every list.
	 */
	public CopyOnWriteArrayList<PririBexMember> allMembers = new CopyOnWriteArrayList<PririBexMember>();
	public CopyOnWriteArrayList<PririBexMember> onlineMembers = new CopyOnWriteArrayList<PririBexMember>();
	public CopyOnWriteArrayList<PririBexMember> activeMembers = new CopyOnWriteArrayList<PririBexMember>();
	public CopyOnWriteArrayList<Long> managerIds = new CopyOnWriteArrayList<Long>();
	public final CopyOnWriteArrayList<PririBexMember> speakerMembers = new CopyOnWriteArrayList<PririBexMember>();
	/**
	 * Slots stay null until resetSeatSlots fills them; resetSeats nulls them all again.
	 */
	public PririBexMultiLiveSeatInfo[] seatSlots = new PririBexMultiLiveSeatInfo[8];
	public final CopyOnWriteArrayList<Long> mutedIds = new CopyOnWriteArrayList<Long>();
	public String screenData;
	public long currentMemberId;
	/**
	 * Overwritten by server counts and raised to the active-list size by getPeakMemberCount.
	 */
	public int peakMemberCount; // 群成员最大数量
	/**
	 * Touched here only by clearRanks.
	 */
	public LongSparseArray<Integer> unreadCounts = new LongSparseArray<Integer>();
	public String announcement = "";
	public int viewerCount;
	public String groupName;

	public static byte[] getEmptyBytes() {
		return EMPTY_BYTES;
	}

	public static int getCurrentGroupId() {
		return getSessionGroupId();
	}

	public static int getSessionGroupId() {
		return PriribexGroupManager.getInstance().getGroupId();
	}

	public static PririBexMemberManager getInstance() {
		// Double-checked locking: the volatile field makes a fully built instance visible, and the
		// second check stops two threads from each creating one.
		if (instance == null) {
			synchronized (PririBexMemberManager.class) {
				if (instance == null) {
					instance = new PririBexMemberManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Runs the fetch on whatever thread subscribes, emitting exactly one value that may still be
	 * null, and then completing.
	 */
	public static Observable<GroupMemberProtocol.GroupMemberResult> loadRankData() {
		return Observable.create(new Observable.OnSubscribe<GroupMemberProtocol.GroupMemberResult>() {
			@Override
			public void call(Subscriber<? super GroupMemberProtocol.GroupMemberResult> subscriber) {
				int groupId = getCurrentGroupId();
				GroupMemberProtocol protocol = new GroupMemberProtocol();
				GroupMemberProtocol.GroupMemberResult responseData = protocol.fetchMembers(groupId, true);
				// One retry: a null answer or an empty member list triggers a second identical
				// request, and its answer is emitted as is.
				if (responseData == null || !CollectionUtils.isNotEmpty(responseData.members)) {
					responseData = new GroupMemberProtocol().fetchMembers(groupId, true);
				}
				subscriber.onNext(responseData);
				subscriber.onCompleted();
			}
		});
	}

	public static boolean hasInstance() {
		return instance != null;
	}

	// Sets the group-wide flag when any active member holds a type-one-or-two role
	public static void refreshGuardPresence() {
		// The old flag is read before it is overwritten so that only a real change posts an event.
		int previousFlag = PriribexGroupManager.getInstance().getGuardState(true).getFlag();
		boolean hasRoleMember = false;
		// Iterates a copy of the active list.
		for (PririBexMember member : new ArrayList<PririBexMember>(getInstance().getActiveMembers())) {
			if (MsgParams.isTypeOneOrTwo(member.getRole())) {
				hasRoleMember = true;
				break;
			}
		}
		if (hasRoleMember) {
			PriribexGroupManager.getInstance().getGuardState(true).setFlag(1);
		} else {
			PriribexGroupManager.getInstance().getGuardState(true).setFlag(0);
		}
		// Posts only for a 0 to 1 or 1 to 0 change; any other previous value posts nothing.
		if (hasRoleMember && previousFlag == 0 || !hasRoleMember && previousFlag == 1) {
			EventBus.getDefault().post(new FlagHolder(hasRoleMember));
		}
	}

	public static void putMember(PririBexMember member) {
		memberMap.put(member.getUserId(), member);
	}

	public static void putMembers(List<PririBexMember> members) {
		for (PririBexMember member : members) {
			memberMap.put(member.getUserId(), member);
		}
	}

	public boolean canManageMembers() {
		// Needs three things: guard info present, a type-two sendType, and the manage bit from the
		// group manager.
		return guardInfo != null && MsgParams.isTypeTwo(guardInfo.sendType) && PriribexGroupManager.getInstance().hasManageBit(true);
	}

	public boolean hasManageRight() {
		// canManageMembers, or being the host in host view, as decided by isHostView.
		return canManageMembers() || isHostView();
	}

	public boolean hasAnyRole() {
		return isManagerRole() || hasManageRight();
	}

	public boolean isOrdinaryMember() {
		return guardInfo != null && !MsgParams.isTypeZero(guardInfo.sendType);
	}

	public boolean isManagerRole() {
		return guardInfo != null && MsgParams.isTypeZero(guardInfo.sendType);
	}

	public boolean isGroupHost() {
		return groupHost;
	}

	public void setGroupHost(boolean groupHost) {
		this.groupHost = groupHost;
	}

	/**
	 * Clears text, active id, member lists, speakers, manager ids, seats, muted ids and ranks. It
	 * reports state -1 and closes the dialog. Then the one-time flags are restored so the next
	 * initGuardState acts as a first run.
	 */
	public void resetState() {
		setAnnouncement("");
		clearAll();
		clearMembers();
		filterSpeakers(false);
		resetSeats();
		clearMutedIds();
		reportGroupState(-1);
		clearRanks();
		dismissDialog();
		needsInit = true;
		needsSettingCheck = true;
		groupHost = false;
		peakMemberCount = 0;
	}

	public final void clearMemberLists() {
		if (allMembers != null) {
			allMembers.clear();
		}
		if (activeMembers != null) {
			activeMembers.clear();
		}
		if (onlineMembers != null) {
			onlineMembers.clear();
		}
	}

	public void removeMemberById(long memberId) {
		// Records memberId as the active id while keeping the current name, so isInBlockList keeps
		// answering true for it even after it leaves blockedIds.
		setActiveMember(memberId, activeMemberName, null);
		blockedIds.remove(new LongIdKey(memberId));
	}

	/**
	 * The argument is usually a bare key holding only a user id. updateFrom fills it from the
	 * stored entry before its role becomes 3. Removal passes the argument, not the stored entry,
	 * so it relies on PririBexMember equality matching the stored entry.
	 */
	public final void demoteOnlineMember(int groupId, PririBexMember member) {
		if (groupId != getSessionGroupId() || member == null) {
			return;
		}
		if (onlineMembers != null) {
			// A CopyOnWriteArrayList iterator walks a snapshot, so removing from the list inside
			// the loop cannot throw; only the first match is handled.
			Iterator<PririBexMember> iterator = onlineMembers.iterator();
			while (iterator.hasNext()) {
				PririBexMember next = iterator.next();
				if (next.getUserId() == member.getUserId()) {
					// The stored fields are copied into the argument before its role becomes 3, so
					// the merge into memberMap below carries full data.
					member.updateFrom(next, 1);
					member.setRole(3);
					onlineMembers.remove(member);
					updateMemberStatus(member, 3);
					break;
				}
			}
		}
	}

	public final void removeActiveMember(int groupId, PririBexMember member) {
		if (groupId != getSessionGroupId() || member == null) {
			return;
		}
		if (activeMembers != null) {
			// Removal is by equality with the argument, and the method returns after the first id
			// match.
			for (PririBexMember next : activeMembers) {
				if (next.getUserId() == member.getUserId()) {
					activeMembers.remove(member);
					return;
				}
			}
		}
	}

	public final void addJoinedMember(int groupId, PririBexMember member) {
		if (groupId != getSessionGroupId() || member == null) {
			return;
		}
		// A joiner is marked online (status 1) only when it is newly added to the active list; a
		// member already present keeps its status.
		if (activeMembers != null && !activeMembers.contains(member)) {
			member.setOnlineStatus(1);
			activeMembers.add(member);
		}
		if (allMembers != null && !allMembers.contains(member)) {
			allMembers.add(member);
		}
		putMember(member);
	}

	/**
	 * Id 0 is never blocked. The active id always is. blockedIds is consulted only when the group
	 * manager's isActiveBlockCheck is true and the list is non-empty. Example: activeMemberId 5,
	 * memberId 5 gives true without reading the list.
	 */
	public boolean isInBlockList(long memberId) {
		if (memberId == 0) {
			return false;
		}

		boolean isActive = (activeMemberId == memberId);
		boolean blocked = false;
		List<LongIdKey> tempList = new ArrayList<LongIdKey>(blockedIds);
		if (!isActive && PriribexGroupManager.getInstance().isActiveBlockCheck() && tempList.size() > 0) {
			blocked = blockedIds.contains(new LongIdKey(memberId));
		}
		return (isActive || blocked);
	}

	public void resetSeats() {
		// Empties all slots, unlike resetSeatSlots, which keeps eight reset slot objects.
		Arrays.fill(seatSlots, null);
		clearAll();
		onClear();
		EventBus.getDefault().post(new BoolParam(true));
	}

	public boolean removeGuardMember(long memberId) {
		// Removes the first speaker whose id matches, by index. Returns false when the list is
		// empty or holds no match.
		if (!CollectionUtils.isNotEmpty(speakerMembers)) {
			return false;
		}
		for (int i = 0; i < speakerMembers.size(); i++) {
			if (speakerMembers.get(i).getUserId() == memberId) {
				speakerMembers.remove(i);
				return true;
			}
		}
		return false;
	}

	public final void dismissDialog() {
		// The dialog is held weakly, so it may already be collected; in that case nothing is
		// dismissed.
		OnlineMemberDelegate dialog = (dialogRef == null) ? null : dialogRef.get();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean canSpeak() {
		// The group must be ready first; only then does the host flag decide.
		if (!PriribexGroupManager.getInstance().isGroupReady()) {
			return false;
		}
		return isGroupHost();
	}

	public MsgParams getGuardInfo() {
		return guardInfo;
	}

	public Map<Long, PririBexMember> getMemberMap() {
		return memberMap;
	}

	@Deprecated
	public CopyOnWriteArrayList<PririBexMember> getAllMembers() {
		return allMembers;
	}

	public CopyOnWriteArrayList<PririBexMember> getOnlineMembers() {
		return onlineMembers;
	}

	public CopyOnWriteArrayList<PririBexMember> getActiveMembers() {
		return activeMembers;
	}

	public CopyOnWriteArrayList<Long> getManagerIds() {
		return managerIds;
	}

	public CopyOnWriteArrayList<PririBexMember> getSpeakerMembers() {
		return speakerMembers;
	}

	public int getMutedCount() {
		return (CollectionUtils.isNotEmpty(mutedIds)) ? mutedIds.size() : 0;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getPeakMemberCount() {
		// Lifts the stored peak to the active-list size when that is larger. Example: peak 5 and 7
		// active members store and return 7; peak 9 stays 9.
		if (peakMemberCount < getActiveMembers().size()) {
			peakMemberCount = getActiveMembers().size();
		}
		return peakMemberCount;
	}

	public int getDisplayMemberCount() {
		// At least 1, even when the peak is 0.
		return Math.max(getPeakMemberCount(), 1);
	}

	public PririBexMember findAdminMember() {
		// The first online member with a type-zero role, or null. refreshMembersFromMessages and
		// refreshRankAndInfo treat it as the admin.
		for (PririBexMember member : onlineMembers) {
			if (member != null && MsgParams.isTypeZero(member.getRole())) {
				return member;
			}
		}
		return null;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public boolean isSelfAdmin() {
		MsgParams guardInfo = getGuardInfo();
		if (guardInfo == null) {
			return false;
		}
		// A type-one-or-two sendType qualifies, and so does host view; with no guard info, the
		// answer is false before host view is checked.
		return MsgParams.isTypeOneOrTwo(getGuardInfo().sendType) || isHostView();
	}

	/**
	 * Synchronized, and reuses existing slot objects through reset(), creating one only where a
	 * slot is null, so afterwards no slot is null.
	 */
	public synchronized void resetSeatSlots() {
		for (int i = 0; i < seatSlots.length; i++) {
			if (seatSlots[i] == null) {
				PririBexMultiLiveSeatInfo slot = new PririBexMultiLiveSeatInfo();
				seatSlots[i] = slot;
			} else {
				PririBexMultiLiveSeatInfo slot = seatSlots[i];
				slot.reset();
			}
		}
		clearAll();
		onClear();
		EventBus.getDefault().post(new BoolParam(true));
	}


	public boolean isHostView() {
		// Host view needs canSpeak and a group timestamp equal to the logged-in user id.
		if (!canSpeak()) {
			return false;
		}
		return PriribexGroupManager.getInstance().getGroupTimestamp() == CommonEnvManager.getUserId();
	}

	public boolean isMemberManager(long memberId) {
		// Only the first online entry with the id is checked; its role must be type two. Ids of 0
		// or below give false.
		if (CollectionUtils.isNotEmpty(onlineMembers) && memberId > 0) {
			for (PririBexMember member : onlineMembers) {
				if (member != null && member.getUserId() == memberId) {
					return MsgParams.isTypeTwo(member.getRole());
				}
			}
		}
		return false;
	}

	public void clearAll() {
		// Clears both the active id and name together with the blocked list.
		setActiveMember(0, null, null);
		blockedIds.clear();
	}

	/**
	 * These hooks have empty bodies here; the refresh and seat paths call them at fixed points.
	 * onClear and syncSeatSlots are final.
	 */
	public void onGroupRefresh(int virtualCount) {
	}

	public void onMembersChanged() {
	}

	public final void onClear() {
	}

	public final void syncSeatSlots() {
	}

	public void removeManager(long id) {
		removeIdFromList(managerIds, id);
	}

	public static boolean handleMessages(MsgEntity[] messages) {
		// Delegates to processMessages, so the result is true when at least one accepted entity
		// was processed.
		return processMessages(messages);
	}

	public void clearRanks() {
		unreadCounts.clear();
	}

	public void clearMutedIds() {
		mutedIds.clear();
	}

	public void clearManagerIds() {
		clearList(managerIds);
	}

	public void clearMembers() {
		clearMemberLists();
		if (memberMap != null) {
			memberMap.clear();
		}
	}

	public void setActiveMember(long memberId, String memberName, String extra) {
		this.activeMemberId = memberId;
		this.activeMemberName = memberName;
	}

	public void reportGroupState(final int groupId) {
		// Only -1 triggers a report, which runs on AsyncRunner; any other id does nothing.
		if (groupId == -1) {
			AsyncRunner.getInstance().executeTask(new Runnable() {
				@Override
				public void run() {
					GroupStateReporter.report(groupId);
				}
			});
		}
	}

	public final void addActiveMember(int groupId, PririBexMember member) {
		if (groupId != getSessionGroupId() || member == null) {
			return;
		}
		// Adds to the online list, then merges role and avatar into the matching allMembers entry,
		// or appends the member when none matches.
		if (onlineMembers != null && !onlineMembers.contains(member)) {
			onlineMembers.add(member);
		}
		boolean isFind = false;
		for (PririBexMember user : allMembers) {
			if (user.getUserId() == member.getUserId()) {
				isFind = true;
				user.setRole(member.getRole());
				// Avatar rule: an empty stored avatar takes the incoming non-empty one. Otherwise
				// the stored avatar wins and is copied onto the incoming member.
				if (TextUtils.isEmpty(user.getAvatar())) {
					if (!TextUtils.isEmpty(member.getAvatar())) {
						user.setAvatar(member.getAvatar());
					}
				} else {
					member.setAvatar(user.getAvatar());
				}
				break;
			}
		}
		if (!isFind) {
			allMembers.add(member);
		}
		long userId = member.getUserId();
		// Every active entry with this id gets role 0, not just the first. Then the map entry is
		// merged with flag 4.
		for (PririBexMember activeMember : activeMembers) {
			if (userId == activeMember.getUserId()) {
				activeMember.setRole(0);
			}
		}
		updateMemberStatus(member, 4);
	}

	public final void handleRoleChange(int groupId, int role, long userId) {
		if (groupId != getSessionGroupId()) {
			return;
		}
		// Action 0 sets role 0 and action 1 sets role 2. Any other action keeps the role but still
		// merges and notifies. Only the first online match is handled.
		for (PririBexMember member : onlineMembers) {
			if (member.getUserId() == userId) {
				if (role == 0) {
					member.setRole(0);
					// When the user's own role drops to 0, speakers and manager ids are cleared,
					// unless hasAnyRole still holds.
					if (userId == CommonEnvManager.getUserId()) {
						refreshIfNotCanSpeak(false);
					}
				} else if (role == 1) {
					member.setRole(2);
				}
				updateMemberStatus(member, 3);
				setNotifyHostChange(member);
				break;
			}
		}
		// The first matching active entry gets the same mapping, independently of the online list.
		for (PririBexMember activeMember : activeMembers) {
			if (activeMember.getUserId() == userId) {
				if (role == 0) {
					activeMember.setRole(0);
				} else if (role == 1) {
					activeMember.setRole(2);
				}
				break;
			}
		}
	}

	public static void onMemberInfoChanged(long userId, int accountType, String actionAccount) {
	}

	/**
	 * The memberMap entry is updated only when the user is present there. The list snapshots
	 * only stabilise indexOf. The elements found are the shared
	 * objects, so their changes show up in the live lists.
	 */
	public static void applyMemberUpdate(MemberChangeMessage message) {
		if (hasInstance()) {
			long userId = message.userId;
			// A bare id key; indexOf on the snapshots finds the shared objects through
			// PririBexMember equality.
			PririBexMember temp1 = new PririBexMember(userId);
			PririBexMemberManager manager1 = getInstance();
			PririBexMember member = manager1.getMemberMap().get(userId);
			if (member != null) {
				applyMemberFields(member, message);
			}
			ArrayList<PririBexMember> snapshot2 = new ArrayList<>(getInstance().getAllMembers());
			int index2 = snapshot2.indexOf(temp1);
			if (index2 > -1 && index2 < snapshot2.size()) {
				applyMemberFields(snapshot2.get(index2), message);
			}
			ArrayList<PririBexMember> snapshot3 = new ArrayList<>(getInstance().getOnlineMembers());
			int index3 = snapshot3.indexOf(temp1);
			if (index3 > -1 && index3 < snapshot3.size()) {
				applyMemberFields(snapshot3.get(index3), message);
			}
			ArrayList<PririBexMember> snapshot4 = new ArrayList<>(getInstance().getActiveMembers());
			int index4 = snapshot4.indexOf(temp1);
			if (index4 > -1 && index4 < snapshot4.size()) {
				applyMemberFields(snapshot4.get(index4), message);
			}
			// Events are posted after all copies are updated, so listeners read the new values.
			int change = message.changeType;
			if (change == 6) {
				EventBus.getDefault().post(ChatRequest.ofType11(userId));
			} else if (change == 7) {
				EventBus.getDefault().post(ChatRequest.ofType12(userId));
			}
		}
	}

	public static void applyMemberFields(PririBexMember member, MemberChangeMessage message) {
		// Change 6 copies fishClubLevel into charm, and change 7 copies nameplate name and level.
		// Any other change type leaves the member untouched.
		int change = message.changeType;
		if (change == 6) {
			member.setCharm(message.fishClubLevel);
		} else if (change == 7) {
			member.setNameplate(message.nameplateName);
			member.setNameplateLevel(message.nameplateLevel);
		}
	}

	/**
	 * Despite the parameter name, the value goes through setRank, first on the memberMap entry and
	 * then on each list. A user missing from memberMap is skipped there.
	 */
	public static void setRoleById(long userId, int role) {
		if (!hasInstance()) {
			return;
		}
		// Same lookup pattern as applyMemberUpdate: the map entry first, then one snapshot per
		// list.
		PririBexMember targetMember = new PririBexMember(userId);
		PririBexMemberManager manager = getInstance();
		PririBexMember member = manager.getMemberMap().get(userId);
		if (member != null) {
			member.setRank(role);
		}
		ArrayList<PririBexMember> snapshot1 = new ArrayList<PririBexMember>(getInstance().getAllMembers());
		int index1 = snapshot1.indexOf(targetMember);
		if (index1 > -1 && index1 < snapshot1.size()) {
			snapshot1.get(index1).setRank(role);
		}
		ArrayList<PririBexMember> snapshot2 = new ArrayList<PririBexMember>(getInstance().getOnlineMembers());
		int index2 = snapshot2.indexOf(targetMember);
		if (index2 > -1 && index2 < snapshot2.size()) {
			snapshot2.get(index2).setRank(role);
		}
		ArrayList<PririBexMember> snapshot3 = new ArrayList<PririBexMember>(getInstance().getActiveMembers());
		int index3 = snapshot3.indexOf(targetMember);
		if (index3 > -1 && index3 < snapshot3.size()) {
			snapshot3.get(index3).setRank(role);
		}
	}

	public int updateSeatLevel(long userId, int glamour) {
		// Returns a 1-based seat number, or -1. Glamour only rises: with glamour 10 in slot index
		// 2, a value of 15 stores 15 and returns 3. A value of 8 keeps scanning the other slots.
		if (seatSlots == null || seatSlots.length == 0) {
			return -1;
		}
		if (userId <= 0) {
			return -1;
		}
		for (int i = 0, size = seatSlots.length; i < size; i++) {
			PririBexMultiLiveSeatInfo seatInfo = seatSlots[i];
			if (seatInfo == null) {
				continue;
			}
			if (seatInfo.isMemberOf(userId) && glamour > seatInfo.getGlamour()) {
				seatInfo.setGlamour(glamour);
				syncSeatSlots();
				return i + 1;
			}
		}
		return -1;
	}

	public void updateSeatScore(long userId, long talkTime) {
		// Like updateSeatLevel but matches through the seat's member, and only raises talkTime; it
		// returns nothing.
		if (seatSlots == null || seatSlots.length == 0) {
			return;
		}
		if (userId <= 0) {
			return;
		}
		for (PririBexMultiLiveSeatInfo seatInfo : seatSlots) {
			if (seatInfo == null || seatInfo.getMember() == null) {
				continue;
			}
			if (seatInfo.getMember().getUserId() == userId && talkTime > seatInfo.getTalkTime()) {
				seatInfo.setTalkTime(talkTime);
				syncSeatSlots();
				return;
			}
		}
	}

	// 添加管理员
	public void addManagerId(long managerId) {
		addIdIfAbsent(managerIds, managerId);
	}

	public boolean canSendOrManage() {
		// Needs either manage rights while the group manager reports state three, or host view.
		boolean permission = false;
		if (canManageMembers() && PriribexGroupManager.getInstance().isStateThree()) {
			permission = true;
		}
		if (permission || isHostView()) {
			return true;
		}
		return false;
	}

	public final void addIdIfAbsent(List<Long> list, long id) {
		if (list == null) {
			return;
		}
		// A linear scan with unboxing, so equal values match even as different Long objects. A
		// null list is ignored.
		for (int i = 0; i < list.size(); i++) {
			long existId = list.get(i);
			if (existId == id) {
				return;
			}
		}
		list.add(Long.valueOf(id));
	}

	public final void clearList(List<Long> list) {
		if (list != null) {
			list.clear();
		}
	}

	public boolean isManagerId(long managerId) {
		// contains boxes the argument and compares with Long.equals.
		return managerIds.contains(managerId);
	}

	public void removeManagerId(long managerId) {
		removeIdFromList(managerIds, managerId);
	}

	public boolean isOnlineMember(long userId) {
		// Membership by PririBexMember equality on a new id-only instance.
		return onlineMembers.contains(new PririBexMember(userId));
	}

	/** The room's screen data from the login answer, kept for the room's session. */
	public void applyScreenData(String screen) {
		screenData = screen;
	}

	public boolean isMutedId(long mutedId) {
		for (Long id : mutedIds) {
			if (id.longValue() == mutedId) {
				return true;
			}
		}
		return false;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void showDialog(DelegateFragment currentFragment, int flag) {
		// Opens a new dialog only when no previous one is still referenced and showing; the new
		// one replaces the weak reference.
		boolean isShow = false;
		if (dialogRef != null) {
			OnlineMemberDelegate dialog = dialogRef.get();
			if (dialog != null && dialog.isShowing()) {
				isShow = true;
			}
		}
		if (!isShow) {
			Dialog dialog1 = new OnlineMemberDelegate(currentFragment, flag);
			dialog1.show();
			dialogRef = new WeakReference<OnlineMemberDelegate>((OnlineMemberDelegate) dialog1);
		}
	}

	public final void setNotifyHostChange(PririBexMember member) {
		// Acts only for the logged-in user: the member's role is copied into guardInfo.sendType,
		// then a TimeParam with role and id is posted.
		if (member == null || member.getUserId() != CommonEnvManager.getUserId()) {
			return;
		}
		MsgParams params = getGuardInfo();
		if (params != null) {
			params.sendType = member.getRole();
		}
		EventBus.getDefault().post(new TimeParam(member.getRole(), member.getUserId()));
	}

	public final void mergeMemberList(ArrayList<PririBexMember> targetList, List<PririBexMember> sourceList) {
		// Copies charm from source members to target members with the same id. Targets without a
		// match keep their charm, and an empty list on either side does nothing.
		if (!CollectionUtils.isNotEmpty(targetList) || !CollectionUtils.isNotEmpty(sourceList)) {
			return;
		}
		for (PririBexMember sourceMember : sourceList) {
			for (PririBexMember targetMember : targetList) {
				if (sourceMember.getUserId() == targetMember.getUserId()) {
					targetMember.setCharm(sourceMember.getCharm());
					break;
				}
			}
		}
	}

	public void refreshIfNotCanSpeak(boolean keepMuted) {
		// Called after losing a role, and filters only when no role or manage right remains.
		if (!hasAnyRole()) {
			filterSpeakers(keepMuted);
		}
	}

	public void filterSpeakers(boolean keepMuted) {
		// false clears the speakers and the manager ids; true keeps only speakers whose ids are
		// muted and leaves the manager ids alone.
		if (speakerMembers != null) {
			if (!keepMuted) {
				speakerMembers.clear();
			} else {
				// The kept entries are gathered first and then written back in one addAll after
				// the clear.
				CopyOnWriteArrayList<PririBexMember> kept = new CopyOnWriteArrayList<PririBexMember>();
				for (PririBexMember member : speakerMembers) {
					if (isMutedId(member.getUserId())) {
						kept.add(member);
					}
				}
				speakerMembers.clear();
				speakerMembers.addAll(kept);
			}
		}
		if (!keepMuted) {
			clearManagerIds();
		}
	}

	public boolean isSelfMember(PririBexMember member) {
		// currentMemberId 0 means unset, and then nothing matches.
		return ((currentMemberId != 0) && member != null && currentMemberId == member.getUserId());
	}

	public final void removeIdFromList(List<Long> list, long id) {
		if (!CollectionUtils.isNotEmpty(list)) {
			return;
		}
		// listId == id unboxes the Long, so values compare, not references; only the first match
		// is removed.
		for (int i = 0; i < list.size(); i++) {
			Long listId = list.get(i);
			if (listId == id) {
				list.remove(i);
				return;
			}
		}
	}

	public static void syncGroupName(final PririBexMember oldMember, final PririBexMember newMember) {
		if (oldMember == null || newMember == null) {
			return;
		}
		// Both ids must be positive and equal, meaning the renamed member is the admin. The
		// announcement then mirrors the new nickname, and an event is posted only when the text
		// differs.
		if (oldMember.getUserId() > 0 && newMember.getUserId() > 0) {
			if (oldMember.getUserId() == newMember.getUserId()) {
				String name = getInstance().getAnnouncement();
				if (!newMember.getNickname().equals(name)) {
					getInstance().setAnnouncement(newMember.getNickname());
					EventBus.getDefault().post(new AnnouncementChangedEvent());
				}
			}
		}
	}

	/**
	 * For change type 2, message.imgUrl is written through setAnnouncementText. A user missing
	 * from memberMap is skipped there.
	 */
	public static void updateMemberName(MemberChangeMessage message) {
		if (message == null) {
			return;
		}
		if (!hasInstance()) {
			return;
		}
		long userId = message.userId;
		String flag = message.imgUrl;
		PririBexMember targetMember = new PririBexMember(userId);
		PririBexMemberManager manager = getInstance();
		PririBexMember member = manager.getMemberMap().get(userId);
		if (member != null) {
			member.setRemark(flag);
		}
		ArrayList<PririBexMember> snapshot1 = new ArrayList<PririBexMember>(getInstance().getAllMembers());
		int index1 = snapshot1.indexOf(targetMember);
		if (index1 > -1 && index1 < snapshot1.size()) {
			snapshot1.get(index1).setRemark(flag);
		}
		ArrayList<PririBexMember> snapshot2 = new ArrayList<PririBexMember>(getInstance().getOnlineMembers());
		int index2 = snapshot2.indexOf(targetMember);
		if (index2 > -1 && index2 < snapshot2.size()) {
			snapshot2.get(index2).setRemark(flag);
		}
		ArrayList<PririBexMember> snapshot3 = new ArrayList<PririBexMember>(getInstance().getActiveMembers());
		int index3 = snapshot3.indexOf(targetMember);
		if (index3 > -1 && index3 < snapshot3.size()) {
			snapshot3.get(index3).setRemark(flag);
		}
	}

	/**
	 * Each message is checked against the cache twice, once by its userId field and once by
	 * getUserId(). Cache misses are collected and fetched in one blocking batch request for the
	 * session group. Nickname changes are applied only when fullRefresh is false. Members whose
	 * non-empty nickname changed go to roleMembers, keyed by id so repeats collapse. Admin or
	 * muted members whose name changed go to changedMembers.
	 */
	public static void refreshMembersFromMessages(List<PriribexMsgEntityForUI> messages, boolean fullRefresh) {
		if (messages == null || messages.size() == 0) {
			return;
		}
		ArrayList<PririBexMember> changedMembers = new ArrayList<PririBexMember>();
		LongSparseArray<PririBexMember> roleMembers = new LongSparseArray<PririBexMember>();
		PririBexMember adminMember = getInstance().findAdminMember();
		Set<Long> missingIds = new HashSet<Long>();
		for (PriribexMsgEntityForUI message : messages) {
			if (message != null && !TextUtils.isEmpty(message.message)) {
				// Type 124 messages and messages with empty text are skipped entirely.
				if (message.msgType != 124) {
					if (message.userId > 0) {
						PririBexMember member = PririBexMemberUtils.getCachedMember(message.userId);
						if (member == null) {
							missingIds.add(message.userId);
						} else if (!fullRefresh && !TextUtils.isEmpty(message.getNickname())) {
							String oldNick = member.getNickname();
							if (!TextUtils.isEmpty(oldNick) && !oldNick.equals(message.getNickname())) {
								roleMembers.put(member.getUserId(), member);
							}

							member.setNickname(message.getNickname());
							getInstance().collectChangedMember(changedMembers, adminMember, member, oldNick, message.getNickname());
							syncGroupName(adminMember, member);
						}
					}

					if (message.getUserId() > 0) {
						PririBexMember member = PririBexMemberUtils.getCachedMember(message.getUserId());
						if (member == null) {
							missingIds.add(message.getUserId());
						} else if (!fullRefresh && !TextUtils.isEmpty(message.getNickname())) {
							String oldNick = member.getNickname();
							if (!TextUtils.isEmpty(oldNick) && !oldNick.equals(message.getNickname())) {
								roleMembers.put(member.getUserId(), member);
							}

							getInstance().collectChangedMember(changedMembers, adminMember, member, oldNick, message.getNickname());
							member.setNickname(message.getNickname());
							syncGroupName(adminMember, member);
						}
					}
				}
			}
		}
		if (missingIds.size() > 0) {
			ArrayList<PririBexMember> members = new ArrayList<PririBexMember>();
			// A synchronous request on the calling thread. A null or failed result leaves members
			// empty, so the loop below does nothing.
			final GroupMemberInfoRequest.BatchInfoResult result = GroupMemberInfoRequest.fetchMemberInfoList(missingIds, getSessionGroupId());
			if (result != null && result.isSuccess()) {
				members.addAll(result.members);
			}
			for (PririBexMember member : members) {
				if (member == null) {
					continue;
				}
				for (PriribexMsgEntityForUI message : messages) {
					if (message != null && !TextUtils.isEmpty(message.message)) {
						// The userId field is tried first; the getUserId() branch runs only when
						// the field did not match.
						if (member.getUserId() == message.userId) {
							PririBexMemberUtils.refreshMember(member);
							if (!fullRefresh && !TextUtils.isEmpty(message.getNickname())) {
								String oldNick = member.getNickname();
								if (!TextUtils.isEmpty(oldNick) && !oldNick.equals(message.getNickname())) {
									roleMembers.put(member.getUserId(), member);
								}
								member.setNickname(message.getNickname());
								getInstance().collectChangedMember(changedMembers, adminMember, member, oldNick, message.getNickname());
								syncGroupName(adminMember, member);
							}
							// Each fetched member found in a message is merged into memberMap with
							// flag 1, even when fullRefresh skipped the rename.
							updateMemberStatus(member, 1);
						} else if (member.getUserId() == message.getUserId()) {
							PririBexMemberUtils.refreshMember(member);
							if (!fullRefresh && !TextUtils.isEmpty(message.getNickname())) {
								String oldNick = member.getNickname();
								if (!TextUtils.isEmpty(oldNick) && !oldNick.equals(message.getNickname())) {
									roleMembers.put(member.getUserId(), member);
								}

								member.setNickname(message.getNickname());
								getInstance().collectChangedMember(changedMembers, adminMember, member, oldNick, message.getNickname());
								syncGroupName(adminMember, member);
							}
							updateMemberStatus(member, 1);
						}
					}
				}
			}
		}
		// Nothing is posted for an empty collection.
		if (CollectionUtils.isNotEmpty(changedMembers)) {
			EventBus.getDefault().post(new MemberListHolder(changedMembers));
		}
		if (roleMembers.size() > 0) {
			EventBus.getDefault().post(new MemberSparseHolder(roleMembers));
		}
	}

	public final void collectChangedMember(ArrayList<PririBexMember> changedMembers, PririBexMember adminMember, PririBexMember member, String oldNick, String newNick) {
		if (member == null) {
			return;
		}
		if (TextUtils.isEmpty(newNick)) {
			return;
		}
		// The && binds first: either the admin's id matches, or the muted list is non-empty and
		// holds the id.
		if (adminMember != null && adminMember.getUserId() == member.getUserId()
				|| mutedIds.size() > 0 && isMutedId(member.getUserId())) {
			// the member is the admin or in the muted list
		} else {
			return;
		}
		// An unchanged name adds nothing; a null oldNick counts as changed.
		if (newNick.equals(oldNick)) {
			return;
		}
		changedMembers.add(member);
	}

	public Subscription loadMembers(final int groupId) {
		// onlineMembers only starts the chain. The fetch runs on an io thread, and with no
		// observeOn the subscriber runs there too.
		return Observable.just(onlineMembers).subscribeOn(Schedulers.io()).map(new Func1<Object, GroupMemberProtocol.GroupMemberResult>() {
			@Override
			public GroupMemberProtocol.GroupMemberResult call(Object source) {
				return new GroupMemberProtocol().fetchMembers(groupId, true);
			}
		}).subscribe(new Action1<GroupMemberProtocol.GroupMemberResult>() {
			@Override
			public void call(GroupMemberProtocol.GroupMemberResult result) {
				if (result == null) {
					return;
				}
				// Current charm values are copied onto the fresh result before the lists are
				// rebuilt from it, so charm survives the refresh.
				mergeMemberList(result.members, new ArrayList<PririBexMember>(onlineMembers));
				refreshMemberList(result.members, groupId);
				setPeakMemberCount(result.getOnlineCount());
				onGroupRefresh(result.getVirtualCount());
				refreshGuardPresence();
				// Sticky, so a subscriber that registers later still gets the batch with flag 7.
				EventBus.getDefault().postSticky(new MsgBatch(groupId, 7));
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				LogUtils.logException("torahlog", e);
			}
		});
	}

	/**
	 * Runs the member fetch and the rank fetch in parallel via zip on an io thread; the combining
	 * function does all the work and returns null.
	 */
	public void refreshRankAndInfo(final boolean fullRefresh, final int refreshType) {
		final int groupId = getSessionGroupId();
		Observable<GroupMemberProtocol.GroupMemberResult> call = loadRankData();
		Observable<TeamMemberRankData> call2 = new TeamMemberRankProtocol().fetchMemberRank(groupId, 0);
		Func2<GroupMemberProtocol.GroupMemberResult, TeamMemberRankData, Object> transform = new Func2<GroupMemberProtocol.GroupMemberResult, TeamMemberRankData, Object>() {
			@Override
			public Object call(GroupMemberProtocol.GroupMemberResult result, TeamMemberRankData rankData) {
				// The group changed while the requests ran: this batch is dropped before any state
				// is touched.
				if (groupId != getCurrentGroupId()) {
					if (LogUtils.isToastEnabled()) {
						LogUtils.warn("torahlog PririBexGroupMembersManager", " - 不同的群id,这份数据会被丢掉:" + groupId + " " + getCurrentGroupId());
					}
					return null;
				}
				if (result != null) {
					if (CollectionUtils.isNotEmpty(result.members)) {
						if (PriribexNetResult.isNetSuceed(rankData)) {
							// Charm from the rank list is merged only when the rank call
							// succeeded; member data is applied either way.
							mergeMemberList(result.members, rankData.getMemberList());
						}
						// The user's own entry is ensured, then the cached rows for the group are
						// replaced, and finally the in-memory lists are rebuilt.
						addSelfIfAbsent(result.members);
						MemberDao.deleteByGroup(groupId);
						MemberDao.insertMembers(result.members, groupId);
						refreshMemberList(result.members, groupId);
						setPeakMemberCount(result.getOnlineCount());
					}
					onGroupRefresh(result.getVirtualCount());
				}
				PririBexMember admin = findAdminMember();
				// The announcement becomes the admin's display name, or empty text when no online
				// member has a type-zero role.
				announcement = (admin != null) ? PririBexMemberUtils.getDisplayNameWithNick(admin) : "";
				// Posted whenever the group still matches, even with a null or empty result.
				EventBus.getDefault().post(new ToggleParam(fullRefresh));
				if (result == null || !CollectionUtils.isNotEmpty(result.members) || groupId != getCurrentGroupId()) {
					return null;
				}
				// Only the first type-zero member gets extra user info, fetched synchronously; the
				// loop breaks after it whether or not the fetch succeeded.
				for (PririBexMember member : result.members) {
					if (member == null || !MsgParams.isTypeZero(member.getRole())) {
						continue;
					}
					UserInfoProtocol protocol = new UserInfoProtocol();
					GroupUserInfo userInfo = protocol.fetchUserInfo(member.getUserId(), groupId, 0, 1);
					if (userInfo != null && userInfo.isReady()) {
						member.setAvatar(userInfo.avatarUrl);
						member.setFlag(userInfo.pkLevel);
						member.setNickname(String.valueOf(userInfo.pkStep));
						member.setNameplate(String.valueOf(userInfo.pkStar));
						member.setStatus(userInfo.winStreak);
					}
					if (groupId == getCurrentGroupId()) {
						EventBus.getDefault().post(new ChatParams());
					}
					break;
				}
				// The group is checked again because the user-info fetch above blocks, and the
				// session may change meanwhile.
				if (groupId == getCurrentGroupId()) {
					onMembersChanged();
					EventBus.getDefault().post(new ToggleParam(false));
				}
				return null;
			}
		};
		// The emitted value is ignored; errors from either request are only logged.
		Observable zipped = Observable.zip(call, call2, transform);
		zipped.subscribeOn(Schedulers.io())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						LogUtils.logException("torahlog", e);
					}
				});
	}

	public static void loadMemberForEvent(final long userId, final MsgEntity entity, final int groupId) {
		// Fetches the member on an io thread and handles it on that same thread.
		Observable.just("").subscribeOn(Schedulers.io()).map(new Func1<String, PririBexMember>() {
			@Override
			public PririBexMember call(String source) {
				return PririBexMemberUtils.fetchMember(userId);
			}
		}).subscribe(new Action1<PririBexMember>() {
			@Override
			public void call(PririBexMember member) {
				// Applied only if the session group still matches after the fetch. The member is
				// added as online with role 0, and the entity is posted alone with flag 2.
				if (groupId == getCurrentGroupId()) {
					ArrayList<MsgEntity> messages = new ArrayList<MsgEntity>();
					member.setRole(0);
					member.setPortrait("当前在线");
					member.setActiveTime(0);
					getInstance().addActiveMember(groupId, member);
					messages.add(entity);
					EventBus.getDefault().post(new MsgBatch(groupId, messages.toArray(new MsgEntity[messages.size()]), 2));
				}

			}
		});
	}

	public static void onGroupStateEvent(long userId, MsgEntity entity) {
		if (entity != null) {
			try {
				// The group id is read from the entity's JSON text; parse errors are logged only
				// when toasts are enabled.
				JSONObject object = new JSONObject(entity.message);
				int groupId = object.optInt("groupid");
				if (groupId == getSessionGroupId()) {
					// The logged-in user's own event first posts a TimeParam with role 0.
					if (userId == CommonEnvManager.getUserId()) {
						EventBus.getDefault().post(new TimeParam(0, userId));
					}
					loadMemberForEvent(userId, entity, groupId);
				}
			} catch (Exception e) {
				if (LogUtils.toastEnabled) {
					LogUtils.logException("torahlog", e);
				}
			}
		}
	}

	public static void updateMemberStatus(PririBexMember source, int flag) {
		// Inserts the source itself when absent, otherwise merges into the stored object with
		// flag, keeping that object's identity.
		PririBexMember target = memberMap.get(source.getUserId());
		if (target == null) {
			memberMap.put(source.getUserId(), source);
		} else {
			target.updateFrom(source, flag);
		}
	}

	// Parses member-related system messages of the current group and posts the handled ones
	public static boolean processMessages(MsgEntity[] entities) {
		ArrayList<MsgEntity> handled = new ArrayList<MsgEntity>();
		boolean changed = false;
		boolean refreshGuard = false;
		int changeFlags = 0;
		for (MsgEntity entity : entities) {
			if (entity == null) {
				continue;
			}
			int type = entity.msgType;
			// Only these eight types are processed; any other type and null entries are skipped
			// and do not set changed.
			if (type != 182 && type != 108 && type != 109 && type != 116 && type != 124 && type != 107
					&& type != 117 && type != 178) {
				continue;
			}
			if (type == 182) {
				MemberChangeMessage message = new MemberChangeMessage(entity.message);
				int change = message.changeType;
				// Change 4 writes wealthLevel through setRoleById, change 2 updates names, changes
				// 3 and 5 are ignored, and changes 6 and 7 update charm or nameplate.
				if (change == 4) {
					onMemberInfoChanged(message.userId, message.wealthLevel, message.imgUrl);
					setRoleById(message.userId, message.wealthLevel);
					if (hasInstance()) {
						EventBus.getDefault().post(ChatRequest.ofType1(message.userId, message.wealthLevel));
					}
				} else if (change == 2) {
					updateMemberName(message);
					if (hasInstance()) {
						EventBus.getDefault().post(ChatRequest.ofType4(message.userId, message.imgUrl));
					}
				} else if (change != 3 && change != 5) {
					if (change == 6) {
						// A negative level is skipped both for the members and for the group
						// level.
						if (message.fishClubLevel >= 0) {
							applyMemberUpdate(message);
						}
						if (message.fishClubLevel >= 0 && PriribexGroupManager.hasInstance()
								&& PriribexGroupManager.getInstance().updateGroupLevel(message.fishClubLevel)) {
							EventBus.getDefault().post(GroupLevelEvent.create());
						}
					} else if (change == 7) {
						applyMemberUpdate(message);
					}
				}
			} else if (type != 116 && type != 124) {
				if (type == 178) {
					try {
						if (!TextUtils.isEmpty(entity.message)) {
							JSONObject object = new JSONObject(entity.message);
							if (!PriribexMsgUtils.isSameGroup(object.optInt("groupid"), getSessionGroupId())) {
								continue;
							}
							// Viewer and audience counts come from the JSON; a group mismatch
							// skips the entity without setting changed.
							getInstance().viewerCount = object.optInt("v_count");
							PriribexGroupManager.getInstance().getGroupInfo().setRank(object.optInt("audience"));
							changeFlags |= 4;
							handled.add(entity);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// These stay 0 when the text is empty or unparsable, so 107, 108 and 109 then
					// do nothing because userId is not positive.
					long userId = 0L;
					int action = 0;
					int groupId = 0;
					try {
						if (!TextUtils.isEmpty(entity.message)) {
							JSONObject object = new JSONObject(entity.message);
							userId = object.optLong("userid");
							action = object.optInt("action");
							groupId = object.optInt("groupid");
						}
					} catch (Exception e) {
						LogUtils.printError(e);
					}
					if (type != 108 && type != 109) {
						if (type == 107) {
							// Type 107 is not added to handled; loadMemberForEvent posts its own
							// batch after fetching.
							if (userId > 0L) {
								onGroupStateEvent(userId, entity);
							}
						} else if (type == 117) {
							getInstance().handleRoleChange(groupId, action, userId);
							handled.add(entity);
							changeFlags |= 2;
							refreshGuard = true;
						}
					} else if (userId > 0L) {
						// Types 108 and 109 demote the member out of the online list and drop it
						// from the active list.
						PririBexMember member = new PririBexMember(userId);
						getInstance().demoteOnlineMember(groupId, member);
						getInstance().removeActiveMember(groupId, member);
						// The user's own departure is still handled but does not set bit 2.
						if (userId != CommonEnvManager.getUserId()) {
							changeFlags |= 2;
						}
						handled.add(entity);
					}
				}
			} else {
				GroupMemberMessage message = new GroupMemberMessage(entity.message);
				if (!PriribexMsgUtils.isSameGroup(message.groupId, getSessionGroupId())) {
					continue;
				}
				int action = message.getAction();
				PririBexMember member = null;
				// A cached member is reused only for a join (action 1) with a type-one or
				// type-one-or-two role; otherwise a bare member is built from the id.
				if (action == 1 && (MsgParams.isTypeOne(message.getRole()) || MsgParams.isTypeOneOrTwo(message.getRole()))) {
					member = PririBexMemberUtils.getCachedMember(message.getUserId());
				}
				if (member == null) {
					member = new PririBexMember(message.getUserId());
				}
				if (!TextUtils.isEmpty(message.getAvatar())) {
					member.setAvatar(message.getAvatar());
				}
				if (!TextUtils.isEmpty(message.getFlag())) {
					member.setFlag(message.getFlag());
				}
				// Type 124 forces role 1 and keeps the remark; other types copy remark and role
				// from the message.
				if (entity.msgType == 124) {
					member.setRole(1);
				} else {
					member.setRemark(message.getRemark());
					member.setRole(message.getRole());
				}
				if (action == 1) {
					member.setRank(message.rank);
					member.setTitle(message.getTitle());
					member.setLevelInfo(message.getLevel());
					member.setNameplate(message.nameplate);
					member.setNameplateLevel(message.nameplateLevel);
				}
				// These three setters run for every action, so for joins they replace the remark
				// and level info set just above.
				member.setRemark(message.signature);
				member.setBadge(message.badge);
				member.setLevelInfo(message.levelDetail);
				Calendar calendar = Calendar.getInstance();
				// addTime is in seconds; for example, 1 becomes 1000 ms. The formatted text uses
				// the device's default time zone.
				calendar.setTimeInMillis(entity.addTime * 1000L);
				calendar.get(Calendar.HOUR_OF_DAY);
				member.setPortrait(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
				member.setActiveTime(entity.addTime * 1000L);
				// Joins go through addJoinedMember; any other action removes the member from the
				// active list only.
				if (action == 1) {
					getInstance().addJoinedMember(getSessionGroupId(), member);
				} else {
					getInstance().removeActiveMember(getSessionGroupId(), member);
				}
				if (MsgParams.isTypeOneOrTwo(message.getRole())) {
					refreshGuard = true;
				}
				// Join and leave set bit 1, type 117 and other users' leaves set bit 2, and type
				// 178 sets bit 4.
				changeFlags |= 1;
				handled.add(entity);
				PriribexGroupManager.getInstance().getGroupInfo().setRank(message.audienceCount);
				getInstance().setPeakMemberCount(message.memberCount);
				EventBus.getDefault().post(new MemberUpdateParam(member, action));
				if (LiveMemberSync.isActive()) {
					LiveMemberSync.getInstance().onMemberChanged(member, action);
				}
				if (entity.msgType == 124) {
					EventBus.getDefault().post(new MemberMicEvent(action == 1));
				}
			}
			// Reached by every accepted entity that was not skipped by a group mismatch, including
			// type 107 and unparsable text.
			changed = true;
		}
		if (refreshGuard) {
			refreshGuardPresence();
		}
		// Posted sticky on every call, even when nothing was handled and changeFlags is 0.
		EventBus.getDefault()
				.postSticky(new MsgBatch(getSessionGroupId(), handled.toArray(new MsgEntity[handled.size()]), changeFlags));
		return changed;
	}

	public void refreshMemberList(ArrayList<PririBexMember> members, int groupId) {
		// An empty list or another group leaves the current lists untouched; otherwise they are
		// rebuilt from scratch.
		if (CollectionUtils.isNotEmpty(members) && groupId == getSessionGroupId()) {
			clearMemberLists();
			allMembers.addAll(members);
			putMembers(members);
			for (PririBexMember member : allMembers) {
				if (member != null) {
					// Compact-layout roles stay out of the online list. The logged-in user is
					// forced to status 1, so they always appear in the active list.
					if (!PririBexImageLoader.isCompactLayout(member.getRole())) {
						onlineMembers.add(member);
					}
					if (member.getUserId() == CommonEnvManager.getUserId()) {
						member.setOnlineStatus(1);
					}
					if (member.getOnlineStatus() == 1) {
						activeMembers.add(member);
					}
				}
			}
		}
	}

	public final void addSelfIfAbsent(ArrayList<PririBexMember> list) {
		// Looks up the own id by equality. When it is missing, the member is loaded and takes the
		// role from guardInfo if that is present; a null load adds nothing.
		boolean found = list.contains(new PririBexMember(CommonEnvManager.getUserId()));
		if (!found) {
			PririBexMember member = PririBexMemberUtils.loadMember(CommonEnvManager.getUserId());
			if (member != null) {
				MsgParams params = getGuardInfo();
				if (params != null) {
					member.setRole(params.sendType);
				}
				list.add(member);
			}
		}
	}

	public void loadGuardInfo(final int groupId) {
		// A logged-out user gets a default MsgParams without any request.
		if (!CommonEnvManager.isLoggedIn()) {
			initGuardState(new MsgParams(), groupId);
			return;
		}
		PriribexMySettingProtocol.requestMySetting(0, getSessionGroupId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
				.subscribe(new Subscriber<PriribexMySettingProtocol.MySettingInfo>() {
			// Every path ends here, so initGuardState runs once per request, with defaults on
			// error.
			public void deliver(MsgParams params) {
				initGuardState(params, groupId);
			}

			@Override
			public void onError(Throwable e) {
				LogUtils.logException("torahlog", e);
				deliver(new MsgParams());
			}

			@Override
			public void onNext(PriribexMySettingProtocol.MySettingInfo info) {
				MsgParams params = new MsgParams();
				// The target id is always the own user id, even when the response failed.
				params.targetId = CommonEnvManager.getUserId();
				if (PriribexNetResult.isNetSuceed(info)) {
					PriribexMySettingProtocol.MySettingInfo.Guardinfo guard = info.data.guardInfo;
					if (guard != null) {
						params.sendType = guard.role;
						params.content = guard.nickname;
					}
					// The host flag changes only on a successful response.
					setGroupHost(info.data.groupHost == 1);
				}
				deliver(params);
			}

			@Override
			public void onCompleted() {
			}
		});
	}

	public void addHostMember(PririBexMember hostMember) {
		// Skips null input and any id already among the speakers.
		if (hostMember == null || speakerMembers == null) {
			return;
		}
		for (PririBexMember member : speakerMembers) {
			if (member.getUserId() == hostMember.getUserId()) {
				return;
			}
		}
		speakerMembers.add(hostMember);
	}

	public final void initGuardState(final MsgParams param, final int flag) {
		ToggleState toggleState = new ToggleState();
		if (CommonEnvManager.isLoggedIn()) {
			// A logged-in user is checked unless sendType is -1; a logged-out user is always
			// checked.
			boolean isGuard = param.sendType != -1;
			toggleState.setChecked(isGuard);
		} else {
			toggleState.setChecked(true);
		}
		// A sendType of -1 is replaced by flag, with the own id and nickname filled in.
		if (param.sendType == -1) {
			param.sendType = flag;
			param.targetId = CommonEnvManager.getUserId();
			param.content = CommonEnvManager.getUserNickname();
		}
		setGuardInfo(param);
		updateSelfMember(param);
		// enabled is set only on the first call after init or reset, and active only on the first
		// logged-in call; both flags then stay false until resetState.
		if (needsInit) {
			toggleState.setEnabled(true);
		}
		needsInit = false;
		if (CommonEnvManager.isLoggedIn() && needsSettingCheck) {
			toggleState.setActive(true);
			needsSettingCheck = false;
		}
		EventBus.getDefault().post(toggleState);
	}

	public final void updateSelfMember(MsgParams param) {
		// Nothing happens without params or with target id 0.
		if (param == null || param.targetId == 0L) {
			return;
		}
		PririBexMember targetMember = new PririBexMember(CommonEnvManager.getUserId());
		PririBexMember selfMember;
		int index;
		// An existing own entry is reused; otherwise a loaded one is inserted at the front. When
		// neither exists, nothing changes.
		if (allMembers.contains(targetMember)) {
			index = allMembers.indexOf(targetMember);
			selfMember = allMembers.get(index);
			selfMember.setRole(param.sendType);
		} else if ((selfMember = PririBexMemberUtils.loadMember(CommonEnvManager.getUserId())) != null) {
			selfMember.setRole(param.sendType);
			allMembers.add(0, selfMember);
		}
		if (selfMember != null) {
			// A compact-layout role takes the user out of the online list; any other role puts
			// them back in once.
			if (PririBexImageLoader.isCompactLayout(selfMember.getRole())) {
				onlineMembers.remove(selfMember);
			} else if (!onlineMembers.contains(selfMember)) {
				onlineMembers.add(selfMember);
			}
			if (!activeMembers.contains(selfMember)) {
				activeMembers.add(selfMember);
			}
			updateMemberStatus(selfMember, 3);
		}
	}

	public void setGuardInfo(MsgParams param) {
		guardInfo = param;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public void setGroupState(boolean flag, int groupId) {
		setGroupState(flag, groupId, 0);
	}


	public final void setPeakMemberCount(int count) {
		this.peakMemberCount = count;
	}

	public void setGroupState(boolean flag, int groupId, int relay) {
		// Guard info and the member or rank refresh both start asynchronously, so their order of
		// completion is not fixed.
		loadGuardInfo(groupId);
		refreshRankAndInfo(flag, relay);
	}

	public void setRoleAndState(int role, boolean fullRefresh, int refreshType) {
		// Reads the own row from the local member cache for the session group.
		PririBexMember selfMember = MemberDao.queryMember(CommonEnvManager.getUserId(), getSessionGroupId());
		if (selfMember == null || selfMember.getUserId() == 0) {
			// With no cached row, no guard info is preset and both loads start right away.
			loadGuardInfo(refreshType);
			refreshRankAndInfo(fullRefresh, 1);
			CommonEnvManager.isLoggedIn();
			return;
		}

		MsgParams params = new MsgParams();
		// Role 1 maps to sendType 3; otherwise the cached role is used. This preset stands until
		// loadGuardInfo delivers.
		params.sendType = (role == 1) ? 3 : selfMember.getRole();
		params.targetId = selfMember.getUserId();
		params.content = selfMember.getNickname();
		setGuardInfo(params);

		loadGuardInfo(refreshType);
		refreshRankAndInfo(fullRefresh, 1);
	}


	/**
	 * The callback that receives message batches; saveMessages returns 1 when processMessages
	 * changed something and 0 otherwise.
	 */
	public static class MsgBinderStub extends SimpleMsgCallback {
		@Override
		public int saveMessages(MsgEntity[] entities, boolean deleted, int foreground) throws RemoteException {
			// A null or empty batch returns 0 without taking the lock.
			if (!CollectionUtils.isNotEmpty(entities)) {
				return 0;
			}
			synchronized (PririBexMemberManager.getEmptyBytes()) {
				return PririBexMemberManager.handleMessages(entities) ? 1 : 0;
			}
		}
	}
}
