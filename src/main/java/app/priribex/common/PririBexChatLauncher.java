/*
 * Static entry points that open the chat room through PriribexEnterHelper, filling in defaults for
 * parameters the caller leaves out.
 */
package app.priribex.common;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.base.AbsFrameworkFragment;

public class PririBexChatLauncher {
  public static final Class<? extends AbsFrameworkFragment> chatFragmentClass = PririBexChatFragment.class;

  public static void openChat(AbsFrameworkFragment via, int memberId, int entryMode, String source) {
    // Uses -1 as the special type when the caller gives none.
    openChatWithType(via, memberId, entryMode, source, -1);
  }

  public static void openChatWithType(AbsFrameworkFragment via, int memberId, int entryMode, String source, int specialType) {
    // The last argument is always 0 on this path.
    PriribexEnterHelper.enterRoomByParams(via, memberId, entryMode, source, specialType, 0);
  }

  public static void openChatWithOptions(AbsFrameworkFragment via, RoomEnterParams.Builder options) {
    // Builder-based path; the caller's options are passed straight through.
    PriribexEnterHelper.enterRoomFromFragment(via, options);
  }

  public static void showMemberCard(DelegateFragment via, PririBexMember member, int referIndex, int referType) {
  }
}
