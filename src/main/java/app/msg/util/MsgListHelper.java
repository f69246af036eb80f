/*
 * Merges sorted message lists by msgId and matches entries of one list against another.
 * mergeMsgLists interleaves the new and old lists in one pass, drops consecutive repeated ids, and
 * replaces the old list's contents only when at least one id appeared in both. removeOwnMsgsFrom
 * pairs each entry of one list with an entry of the other whose msgId equals its sort time, copies
 * the msgId across, marks it sent, and removes the matched entries from one side.
 */
package app.msg.util;

import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;
import com.zaltatro.common.msgcenter.entity.MsgEntity;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class MsgListHelper {

    /**
     * Removes from newList the entries matched in oldList and returns them; null when none matched
     * or either list is null.
     */
    public static <T extends MsgEntity> List<T> removeOwnMsgs(List<T> oldList, List<T> newList) {
        return removeOwnMsgsFrom(oldList, newList, false);
    }

    public static <T extends MsgEntity> boolean mergeMsgLists(List<T> oldList, List<T> newList, boolean isDesc) {
        if (newList != null && newList.size() != 0) {
            if (oldList == null) {
                oldList = new ArrayList();
            }

            if (oldList.size() == 0) {
                // An empty old list simply takes all new entries and reports true.
                oldList.addAll(newList);
                return true;
            } else {
                List<T> mergeResult = new LinkedList();
                MsgEntity lastPick = null;
                MsgEntity newMsg = null;
                MsgEntity oldMsg = null;
                // Stays true until an id is found in both lists; the method returns its negation.
                boolean same = true;
                int i = 0;

                // Runs until both lists are used up; once one side is exhausted, the rest of the
                // other is appended in order.
                for (int j = 0; i < newList.size() || j < oldList.size(); ) {
                    if (i >= newList.size()) {//newList全加入了

                        newMsg = oldList.get(j);
                        ++j;
                    } else if (j >= oldList.size()) {//oldList全加入了

                        newMsg = newList.get(i);
                        ++i;
                    } else {


                        newMsg = newList.get(i);
                        oldMsg = oldList.get(j);
                        // When ids differ, the larger is taken first if isDesc is false and the
                        // smaller if it is true, so inputs must be sorted that same way; e.g.
                        // isDesc false, new 210 vs old 207 takes 210 and advances only i, while
                        // equal ids take the new entry, advance both and clear same.
                        if (!(isDesc ? newMsg.msgId >= oldMsg.msgId : newMsg.msgId <= oldMsg.msgId)) {
                            ++i;
                        } else if ((isDesc ? newMsg.msgId > oldMsg.msgId : newMsg.msgId < oldMsg.msgId)) {

                            newMsg = oldMsg;
                            ++j;
                        } else {
                            ++i;
                            ++j;
                            same = false;
                        }
                    }

                    // Skipping an id equal to the last one added removes adjacent duplicates, as
                    // in the old 207 followed by the new 207.
                    if (lastPick != null && newMsg.msgId == lastPick.msgId) {//如果相等则进入下一个循环
                        //[old]207(lastPick)
                        // [new]207
                        //[new]206
                    } else {
                        mergeResult.add((T) newMsg);//加入merge列表
                        lastPick = newMsg;//锁定已加入列表的消息
                    }
                }

                // With no shared id the old list is left as it was and false is returned.
                if (!same) {
                    oldList.clear();
                    oldList.addAll(mergeResult);
                }
                if (LogUtils.isToastEnabled) {
                    LogUtils.error("BLUE", "MsgListHelper mergerList result is " + !same);
                }
                return !same;
            }
        } else {
            // A null or empty new list changes nothing and reports true.
            return true;
        }
    }

    /**
     * For each entry of other, me is scanned backward from its end and the scan stops at the first
     * match.
     */
    public static <T extends MsgEntity> List<T> removeOwnMsgsFrom(List<T> me, List<T> other, boolean mergeToOtherList) {
        if (me == null) {
            return null;
        } else if (other == null) {
            return null;
        } else {
            List<T> removeList = null;
            if (me.size() > 0) {
                for (T entity : other) {
                    ListIterator<T> itr = me.listIterator(me.size());
                    while (itr.hasPrevious()) {
                        T oldMsg = itr.previous();
                        if (oldMsg instanceof MsgEntityBaseForUI) {
                            // entity is cast to MsgEntityBaseForUI whenever oldMsg is one; ids of
                            // 0 or below never match.
                            if (((MsgEntityBaseForUI) entity).getSortTime() == oldMsg.msgId && oldMsg.msgId > 0L) {
                                if (LogUtils.isReportEnabled()) {
                                    LogUtils.info("", "MsgListHelper.filterMyMsg oldmsg:" + oldMsg.toString() + "" + entity.toString());
                                }

                                if (removeList == null) {
                                    removeList = new ArrayList();
                                }
                                // mergeToOtherList picks the losing side: true removes the matched
                                // entries from me, false removes them from other.
                                if (mergeToOtherList) {
                                    removeList.add(oldMsg);
                                } else {
                                    removeList.add(entity);
                                }

                                // The entry in me takes the matched entry's msgId and send state
                                // 2, whichever side is later pruned.
                                oldMsg.msgId = entity.msgId;
                                ((MsgEntityBaseForUI) oldMsg).setSendState(2);
                                break;
                            }
                        }
                    }
                }
            }

            if (removeList != null) {
                if (mergeToOtherList) {
                    me.removeAll(removeList);
                } else {
                    other.removeAll(removeList);
                }
            }
            return removeList;
        }
    }
}
