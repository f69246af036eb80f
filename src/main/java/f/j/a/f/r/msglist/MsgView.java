/*
 * Callback contract for a view that is told when chat messages are added or removed and that
 * supplies its Android Context.
 */
package f.j.a.f.r.msglist;

import android.content.Context;

import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;

/**
 * 消息视图接口
 */
public interface MsgView<T extends MsgEntityBaseForUI> {

    void onMessageAdded(MsgEntityBaseForUI message);

    void onMessageRemoved(MsgEntityBaseForUI message);

    Context getContext();

}
