/*
 * Groups a message entity with its position, type code, text content, optional source entity, tip
 * entity and NetApmData; isFirstType is true only when type equals 1.
 */
package app.message.callback;

import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTipEntity;

public class MsgItem {

    public MsgEntity entity;

    public int position;

    public int type;

    public String content;

    public MsgEntity sourceEntity;

    public MsgTipEntity tipEntity;

    public NetApmData apmData;

    public boolean isFirstType() {
        return type == 1;
    }
}
