/*
 * Wraps a single UI message entity in a new one-element list, so consumers that expect a list can
 * take a lone message; a null message yields a list holding null.
 */
package f.j.a.f.r.kuqunmodel;

import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;

import java.util.ArrayList;
import java.util.List;

public class MessageListHolder {

    public List<PriribexMsgEntityForUI> messages;

    public MessageListHolder(PriribexMsgEntityForUI message) {
        this.messages = new ArrayList<>(1);
        this.messages.add(message);
    }
}
