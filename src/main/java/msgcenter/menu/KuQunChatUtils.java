package msgcenter.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;

import msgcenter.popup.MsgPopupWindow;

/**
 * The action menu of a chat message (copy, delete, report): shown centred above the message's content.
 */
public class KuQunChatUtils {

    /**
     * Shows the menu for msgEntity above the child anchorId of view (or above view itself); null when the message
     * has no action to offer or there is nothing to show it on.
     */
    public static MsgPopupWindow showActionMenu(Context context, View view, MsgEntityBaseForUI msgEntity, int anchorId) {
        if (context == null || view == null || msgEntity == null) {
            return null;
        }
        MsgPopupWindow popupWindow = MsgPopupWindow.getInstance(context);
        if (!popupWindow.bindMessage(msgEntity)) {
            return null;
        }
        View anchor = view.findViewById(anchorId);
        if (anchor == null) {
            anchor = view;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - popupWindow.getContentWidth()) / 2;
        int y = location[1] - popupWindow.getContentHeight();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        return popupWindow;
    }
}
