/*
 * Wraps one UI message entity so it can be held and passed as a single object.
 */
package msg.ui;

import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;

public class MsgUiHolder {
    public MsgEntityBaseForUI entity;

    public MsgUiHolder(MsgEntityBaseForUI entity) {
        this.entity = entity;
    }
}
