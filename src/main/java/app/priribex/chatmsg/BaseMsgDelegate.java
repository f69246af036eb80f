/*
 * Base for the chat list's per-type row binders: a subclass names its layout, builds or reuses a
 * StatusViewHolder for an inflated row, and binds a message to it. The base bind shows the time
 * header and the send-state icons, and subclasses call it before filling their own views. Messages
 * travel on views under the tagKey tag. The shared click, long-click and popup-menu listeners read
 * them back and report resend, removal, copy and report through the MsgView listener.
 * createPartView and updatePartView let a subclass refresh part of a row without a full rebind.
 */
package app.priribex.chatmsg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor;

import app.idgen.IdGenerator;
import f.j.a.f.r.contribute.ContributeChange;
import app.priribex.common.PririBexActionProvider;
import app.priribex.common.PririBexUtils;
import f.j.a.f.r.message.RichTextMessage;
import f.j.a.f.r.msglist.MsgView;
import app.msg.util.TimeUtil;
import app.task.TextTask;
import app.util.ToastUtils;
import msgcenter.alert.JsonPushMessage;
import msgcenter.alert.PushMessageBase;
import msgcenter.menu.KuQunChatUtils;
import msgcenter.popup.MsgPopupWindow;

/**
 * 各种样式消息的展示代理类
 */

public abstract class BaseMsgDelegate<T extends MsgEntityBaseForUI> {

    /**
     * Key for View.setTag(int, Object), separate from the plain tag that holds the view holder, so
     * one view can carry both. It is drawn once per process from IdGenerator and shared by every
     * delegate.
     */
    public static final int tagKey = IdGenerator.nextId();
    public Context context;
    public MsgView listener;

    public BaseMsgDelegate(Context context, MsgView listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 该种消息的布局 id
     */
    public abstract int getLayoutId();

    /**
     * 创建该种消息view holder
     *
     * @return view Holder
     */
    public abstract StatusViewHolder createViewHolder(View convertView);

    /**
     * 创建局部刷新的消息对象。 不需要时返回null。
     *
     * @param msgTag 局部变化类型
     * @param msg    对应消息
     * @return 消息体
     */
    public ContributeChange createPartView(int msgTag, PriribexMsgEntityForUI msg) {
        // By default this message type has no partial refresh, so callers get null and must fall
        // back to a full bind.
        return null;
    }

    /**
     * 更新对应局部消息展现
     *
     * @param change      局部消息对象
     * @param viewHolder view Holder
     */
    public void updatePartView(ContributeChange change, StatusViewHolder viewHolder) {
    }

    /**
     * 绑定该种消息展现
     *
     * @param holder view Holder
     * @param msg 消息体
     * @param position 对应adapter中的某个条目
     */
    public void bindViewHolder(StatusViewHolder holder, final T msg, int position) {
        // 添加消息时间展现
        if (msg.getNeedTimeHeader()) {
            // Both branches set visibility because rows are reused: a row recycled from one that
            // had a header would otherwise keep the old time.
            holder.timeView.setText(TimeUtil.formatTime(msg.addTime, true, true));
            holder.timeView.setVisibility(View.VISIBLE);
        } else holder.timeView.setVisibility(View.GONE);

        //添加消息重试展示
        if (holder.loadingView != null && holder.failView != null) {
            // The message rides on the fail icon so clickListener can find it. This whole block is
            // skipped unless the layout has both icons.
            holder.failView.setTag(tagKey, msg);
            holder.failView.setOnClickListener(clickListener);

            // 3: 发送失败, 1: 发送中
            if (msg.getSendState() == 3) {
                holder.failView.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
            } else if (msg.getSendState() == 1) {
                holder.failView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.VISIBLE);
                // Drawable alpha runs from 0 to 255, so 76 draws the sending spinner at about 30%
                // opacity.
                holder.loadingView.getDrawable().setAlpha(76);
            } else {
                // Any other state hides both icons, so a recycled row never keeps a stale spinner
                // or error mark.
                holder.failView.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
            }
        }

    }


    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the fail icon hands the stored message back to the listener's
            // onMessageAdded. Views with any other id are ignored.
            MsgEntityBaseForUI msgEntity = (MsgEntityBaseForUI) v.getTag(tagKey);
            if (v.getId() == R.id.priribex_kg_chat_status_fail) {
                listener.onMessageAdded(msgEntity);
            }
        }
    };


    /****************  MSG 长按弹出菜单事件 *****************/
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // When a login prompt is needed, it consumes the press without opening the menu.
            if (PririBexUtils.requireLoginIfNeeded(context)) return  true;
            // The message is read from the pressed view before v is moved up to an ancestor below.
            MsgEntityBaseForUI msgEntity = (MsgEntityBaseForUI) v.getTag(tagKey);
            // 向上查找第一个设置了 tag 的 view
            while (v != null && v.getTag() == null && !(v.getTag() instanceof StatusViewHolder)) {
                v = (View) v.getParent();
            }

            MsgPopupWindow popupWindow = KuQunChatUtils.showActionMenu(context, v, msgEntity, R.id.priribex_chat_content_container);
            if (popupWindow != null) {
                popupWindow.setClickListener(new MsgMenuClickListener(msgEntity, listener));
            }
            // Returning true consumes the press so no click follows it, even when no menu opened.
            return true;
        }
    };

    /**
     * 弹出菜单点击事件触发的回调
     */

    public static class MsgMenuClickListener implements View.OnClickListener {
        public MsgEntityBaseForUI msg;
        public MsgView listener;

        public MsgMenuClickListener(MsgEntityBaseForUI msg, MsgView listener) {
            this.msg = msg;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // A listener built with a null message or null listener does nothing.
            if (msg == null  || listener == null) return;

            int id = v.getId();
            if (id == com.zaltatro.common.R.id.kg_chat_popup_copy) {
                // Copy parses the raw message as JSON, puts its alert text on the clipboard under
                // the label "chatapp", and then shows a toast.
                PushMessageBase message = new JsonPushMessage(msg.message);
                ClipboardManager clipboardManager = (ClipboardManager) listener.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipboardMonitor.setPrimaryClip(clipboardManager, ClipData.newPlainText("chatapp", message.getAlert()));
                ToastUtils.showLongText(listener.getContext(), "已复制");
            } else if (id == com.zaltatro.common.R.id.kg_chat_popup_delete) {
                listener.onMessageRemoved(msg);
            } else if (id == com.zaltatro.common.R.id.kg_chat_popup_report) {
                // Report sends the raw message text unless the content is a JSON push or rich text
                // message; for those, their alert text is sent instead.
                String content = msg.message;
                if (msg instanceof PriribexMsgEntityForUI) {
                    TextTask task = ((PriribexMsgEntityForUI) msg).getContent();
                    if (task instanceof JsonPushMessage) {
                        content = ((JsonPushMessage) task).getAlert();
                    } else if (task instanceof RichTextMessage) {
                        content = ((RichTextMessage) task).getAlert();
                    }
                }
                PririBexActionProvider.getActions().reportMessage(v.getContext(), msg.uid, content);
            }
        }
    }


    /**
     * 根据消息对象设置时间header，以及消息重试展示
     */
    public static class StatusViewHolder {
        public TextView timeView;              // 第一行时间
        /**
         * loadingView and failView are null when a layout lacks them, which is why bindViewHolder
         * checks both.
         */
        public ImageView loadingView;          // 发送中
        public ImageView failView;             // 失败时, 消息前的图片

        public StatusViewHolder(View convertView) {
            timeView = convertView.findViewById(R.id.kg_chat_time);
            loadingView = convertView.findViewById(R.id.priribex_kg_chat_status_loading);
            failView = convertView.findViewById(R.id.priribex_kg_chat_status_fail);

        }
    }

}
