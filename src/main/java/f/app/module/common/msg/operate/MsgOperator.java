package f.app.module.common.msg.operate;

import android.content.Context;

import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;

/**
 * Carries out the actions a chat row asks for: a tap on a failed message resends it, the menu's
 * delete removes it. The list that shows the messages does the work through its Callback.
 */
public class MsgOperator {

    public Context context;

    public MsgOperator(Context context) {
        this.context = context;
    }

    /** A failed message tapped again: send it once more. */
    public void handleAdded(MsgEntityBaseForUI message, Callback callback) {
        if (message != null && callback != null) {
            callback.resendMessage(message);
        }
    }

    /** Delete chosen from the message menu. */
    public void handleRemoved(MsgEntityBaseForUI message, Callback callback) {
        if (message != null && callback != null) {
            callback.deleteMessage(message);
        }
    }

    public interface Callback {
        void resendMessage(MsgEntityBaseForUI message);

        boolean deleteMessage(MsgEntityBaseForUI message);
    }
}
