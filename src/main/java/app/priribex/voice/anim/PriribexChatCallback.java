/*
 * Contract for a chat screen that receives group info and message lists, supplies an executor for
 * background work, can refresh, redraw or show an error, and also acts as a MessageSink.
 */
package app.priribex.voice.anim;

import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;

import ui.message.MessageSink;

public interface PriribexChatCallback extends MessageSink {
     void onGroupInfo(KunQunChatGroupInfo groupInfo);
     void onMessages(List<PriribexMsgEntityForUI> messages);
     ExecutorService getExecutor();
     void refresh();
     void updateView();
     void showError(String message);
}
