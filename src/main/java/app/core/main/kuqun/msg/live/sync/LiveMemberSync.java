package app.core.main.kuqun.msg.live.sync;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The members of the live room while one is open: a member who joins (action 1) is added, any
 * other action removes the member. Inactive until the first getInstance().
 */
public class LiveMemberSync {

	private static volatile LiveMemberSync instance;

	private final CopyOnWriteArrayList<PririBexMember> members = new CopyOnWriteArrayList<>();

	public static boolean isActive() {
		return instance != null;
	}

	public static LiveMemberSync getInstance() {
		if (instance == null) {
			synchronized (LiveMemberSync.class) {
				if (instance == null) {
					instance = new LiveMemberSync();
				}
			}
		}
		return instance;
	}

	public void onMemberChanged(PririBexMember member, int action) {
		if (member == null) {
			return;
		}
		members.remove(member);
		if (action == 1) {
			members.add(member);
		}
	}
}
