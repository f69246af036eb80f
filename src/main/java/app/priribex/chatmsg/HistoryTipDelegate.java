/*
 * Supplies only the layout for the history tip row. createViewHolder returns null and
 * bindViewHolder does nothing, so the row shows just what its layout holds and skips the base time
 * and send-state bind.
 */
package app.priribex.chatmsg;

import android.content.Context;
import android.view.View;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;

import f.j.a.f.r.msglist.MsgView;

public class HistoryTipDelegate extends BaseMsgDelegate<PriribexMsgEntityForUI>{
    public HistoryTipDelegate(Context context, MsgView listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.priribex_chat_history_tip_layout;
    }

    @Override
    public StatusViewHolder createViewHolder(View convertView) {
        return null;
    }

    @Override
    public void bindViewHolder(StatusViewHolder holder, PriribexMsgEntityForUI msg, int position) {
    }
}
