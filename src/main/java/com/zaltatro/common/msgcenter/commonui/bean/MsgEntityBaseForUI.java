/*
 * Wraps a message for display in a list, adding a sort key and a flag for whether a time header
 * goes above it. The copy constructor takes a chosen subset of fields from a plain message.
 * checkNeedTimeHeader compares this message with the one before it and stores the result in
 * needTimeHeader.
 */
package com.zaltatro.common.msgcenter.commonui.bean;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

public class MsgEntityBaseForUI extends MsgEntity {

	public long sortTime = -1;
	public boolean needTimeHeader = false;


	public void setSortTime(long time) {
		sortTime = time;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public long getSortTime() {
		return sortTime;
	}

	public int getSendState() {
		return sendState;
	}

	public boolean getNeedTimeHeader() {
		return needTimeHeader;
	}

	/**
	 * A null previous message always gets a header, so the first item in a list shows one.
	 */
	public boolean checkNeedTimeHeader(MsgEntityBaseForUI lastMsg) {
		if (lastMsg == null) {
			needTimeHeader = true;
		} else {
			// No header when the addTime values differ by less than 240, in either direction; e.g.
			// 1000 vs 1200 gives 200 and no header, 1000 vs 1300 gives 300 and a header.
			if (Math.abs(this.addTime - lastMsg.addTime) < 4 * 60)
				needTimeHeader = false;
			else {
				needTimeHeader = true;
			}
		}
		return needTimeHeader;
	}

	public MsgEntityBaseForUI() {
	}

	/**
	 * Copies only the listed fields, so unreadCount, showType, extra, pushType and the others keep
	 * this class's defaults.
	 */
	public MsgEntityBaseForUI(MsgEntity msg) {
		this.uid = msg.uid;
		this.tag = msg.tag;
		this.msgId = msg.msgId;
		this.message = msg.message;
		this.msgType = msg.msgType;
		this.addTime = msg.addTime;
		this.myUid = msg.myUid;
		this.isLast = msg.isLast;
		this.type = msg.type;
		this.sendState = msg.sendState;
		this.isDelete = msg.isDelete;
		this.isMsgDone = msg.isMsgDone;
		this.mark = msg.mark;
		this.mode = msg.mode;
		this.groupId = msg.groupId;
	}

	public void setNeedTimeHeader(boolean need) {
		this.needTimeHeader = need;
	}
}
