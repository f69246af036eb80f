/*
 * Message delegate that only supplies the ignore item layout. Its createViewHolder returns null
 * and its bindViewHolder does nothing, so nothing from the message entity is ever written into
 * that layout.
 */
package app.priribex.chatmsg;

import android.content.Context;
import android.view.View;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;

import f.j.a.f.r.msglist.MsgView;

public class IgnoreMsgAdapter extends BaseMsgDelegate<PriribexMsgEntityForUI> {
    public IgnoreMsgAdapter(Context context, MsgView msgView) {
        super(context,msgView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.priribex_chat_msg_item_ignore;
    }

    @Override
    public StatusViewHolder createViewHolder(View view) {
        return null;
    }

    @Override
    public void bindViewHolder(StatusViewHolder viewHolder, PriribexMsgEntityForUI entity, int pos) {

    }
}
