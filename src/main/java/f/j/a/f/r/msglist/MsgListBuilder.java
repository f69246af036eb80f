/*
 * Collects chat messages together with a category and a status through chainable setters. The
 * messages are kept in one final ArrayList that getMessages returns directly.
 */
package f.j.a.f.r.msglist;

import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;

import java.util.ArrayList;
import java.util.List;

public class MsgListBuilder {
    public final List<PriribexMsgEntityForUI> messages = new ArrayList<>();
    public int category;
    public int status = 0;

    public static MsgListBuilder create() {
        return new MsgListBuilder();
    }

    /**
     * Copies every given message, duplicates and nulls included, unlike addMessage, and a null
     * list throws.
     */
    public static MsgListBuilder of(List<PriribexMsgEntityForUI> msgs) {
        MsgListBuilder builder = create();
        builder.messages.addAll(msgs);
        return builder;
    }

    public MsgListBuilder addMessages(List<PriribexMsgEntityForUI> msgs) {
        // Null or empty input is ignored, and no duplicate check is made here.
        if (msgs != null && msgs.size()>0) {
            this.messages.addAll(msgs);
        }

        return this;
    }

    /**
     * Returns the live list, so a caller's edits change the builder's content.
     */
    public List<PriribexMsgEntityForUI> getMessages() {
        return this.messages;
    }

    public MsgListBuilder addMessage(PriribexMsgEntityForUI msg) {
        if(msg == null)
            return this;

        // contains uses equals, so a message equal to one already held is skipped, and each check
        // scans the whole list.
        if (!this.messages.contains(msg)) {
            this.messages.add(msg);
        }

        return this;
    }

    public int getStatus() {
        return status;
    }

    public MsgListBuilder setCategory(int category) {
        this.category = category;
        return this;
    }

    public int getCategory() {
        return category;
    }

    public MsgListBuilder setStatus(int s) {
        this.status = s;
        return this;
    }

}
