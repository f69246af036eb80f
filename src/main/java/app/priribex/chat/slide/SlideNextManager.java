/*
 * Keeps one process-wide list of chat groups for swipe-to-next browsing and tops it up in the
 * background from a paged tab feed. setCurrentPosition marks the group being shown, removes it
 * from the unread list and calls fetchNext when few unread groups remain. fetchNext loads the next
 * page on an IO thread, then on the main thread inserts new groups at a position chosen relative
 * to the unread ones and the current one, and tells the listener. allList, unreadList,
 * currentIndex and pageIndex are shared across these calls, and release drops the singleton
 * together with its state.
 */
package app.priribex.chat.slide;

import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;
import com.zaltatro.android.priribex.main.entity.ClassifyTabRequestInfo;
import com.zaltatro.android.priribex.main.entity.MiniChildBean;

import app.priribex.classify.request.ClassifyTabApi;
import app.priribex.model.TabListResult;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SlideNextManager {
    /**
     * Double-checked singleton; volatile lets other threads see a fully built instance.
     */
    public static volatile SlideNextManager instance;
    public SlideListener listener;
    public Subscription subscription;
    public ClassifyTabRequestInfo requestInfo;
    public int pageIndex;
    /**
     * -1 means no group has been set yet.
     */
    public int currentIndex = -1;
    public int lastSetId = -1;
    /**
     * Lookups build a bean with only groupId set and find entries through indexOf and contains.
     */
    public final List<MiniChildBean> allList = Collections.synchronizedList(new ArrayList());
    /**
     * Fetched groups not yet shown; each one was also inserted into allList.
     */
    public List<MiniChildBean> unreadList = Collections.synchronizedList(new ArrayList());;
    /**
     * Blocks overlapping fetches. It is cleared on error, on a failed status and after a
     * successful merge.
     */
    public volatile boolean loading = false;


    public static SlideNextManager getInstance() {
        if (instance == null) {
            synchronized (SlideNextManager.class) {
                if (instance == null) {
                    instance = new SlideNextManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the shared state and cancels an in-flight fetch before nulling the singleton, so the
     * next getInstance starts fresh.
     */
    public static void release() {
        if (instance != null) {
            instance.allList.clear();
            instance.unreadList.clear();
            instance.currentIndex = -1;
            instance.setListener(null);
            if (instance.subscription != null && !instance.subscription.isUnsubscribed()) {
                instance.subscription.unsubscribe();
            }
        }
        instance = null;
    }

    /**
     * Returns a snapshot copy, so callers can iterate without holding the list lock.
     */
    public List<MiniChildBean> getCacheList() {
        return new ArrayList<>(allList);
    }


    public final void fetchNext() {
        if (loading) {
            return;
        }
        loading = true;
        // Observable.just("") only starts the chain. The request runs on an IO thread and the
        // result is handled on the main thread.
        subscription = Observable.just("").subscribeOn(Schedulers.io()).map(new Func1<String, TabListResult>() {
            @Override
            public TabListResult call(String src) {
                if (requestInfo == null) {
                    createRequestInfo();
                }
                // Requests page pageIndex with a page size of 20.
                return new ClassifyTabApi().fetchTab(SlideNextManager.this.requestInfo, 0, 0, SlideNextManager.this.pageIndex, 20, 3);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TabListResult>() {
            @Override
            public void call(TabListResult result) {
                // A failed status only clears loading. pageIndex does not advance, so the next
                // call asks for the same page again.
                if (result.status != 1 || result.errcode != 0) {
                    SlideNextManager.this.loading = false;
                } else if (SlideNextManager.this.currentIndex == -1) {
                    return;
                } else {
                    // The page counter advances even when every group on the page is filtered out.
                    SlideNextManager.this.pageIndex++;
                    int listSize = SlideNextManager.this.allList.size();
                    if (LogUtils.isToastEnabled()) {
                        LogUtils.debug("SlideNextManager", "call - 增加之前,总列表:" + SlideNextManager.this.allList + "\n未读列表:" + SlideNextManager.this.unreadList);
                    }
                    if (result.groupList != null && result.groupList.size() > 0) {
                        List<MiniChildBean> newList = new ArrayList<>();
                        for (MiniChildBean childBean : result.groupList) {
                            // Keeps only groups with joinType 1 that are not already in allList,
                            // so a repeated page adds nothing.
                            if (childBean.joinType == 1 && !SlideNextManager.this.allList.contains(childBean)) {
                                newList.add(childBean);
                            }
                        }
                        if (newList.size() > 0) {
                            int addedIndex;
                            if (SlideNextManager.this.unreadList.size() == 0) {
                                if (SlideNextManager.this.allList.size() > 1) {
                                    // With no unread groups, new ones go roughly opposite the
                                    // current one: size 6 and current 4 give (4 + 3) % 6 = 1.
                                    addedIndex = (SlideNextManager.this.currentIndex + SlideNextManager.this.allList.size() / 2) % SlideNextManager.this.allList.size();
                                } else {
                                    addedIndex = 0;
                                }
                            } else {
                                addedIndex = SlideNextManager.this.computeAddedIndex();
                            }
                            SlideNextManager.this.allList.addAll(addedIndex, newList);
                            // Keep the current item at the same position when inserting before it
                            if (addedIndex <= SlideNextManager.this.currentIndex) {
                                // For allList [A,B,C] with currentIndex 2 and two new items at
                                // index 1, [A,N1,N2,B,C] rotated twice becomes [N2,B,C,A,N1],
                                // which puts C back at index 2.
                                for (int i = 0; i < newList.size(); i++) {
                                    SlideNextManager.this.allList.add(SlideNextManager.this.allList.remove(0));
                                }
                            }
                            SlideNextManager.this.unreadList.addAll(newList);
                            if (LogUtils.isToastEnabled()) {
                                LogUtils.debug("SlideNextManager", "添加之前:" + listSize + " 拉取最新数据+" + result.groupList.size() + " 添加之后:" + SlideNextManager.this.allList.size() + " 添加位置:" + addedIndex + "\n添加后:" + SlideNextManager.this.allList);
                            }
                        }
                    }
                    int newSize = SlideNextManager.this.allList.size();
                    // The listener is called only when the size changed and is non-zero.
                    if (newSize > 0 && listSize != newSize && SlideNextManager.this.listener != null) {
                        SlideNextManager.this.listener.onListChanged(SlideNextManager.this.allList);
                    }
                    SlideNextManager.this.loading = false;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                SlideNextManager.this.loading = false;
            }
        });
    }

    public final void createRequestInfo() {
        this.requestInfo = new ClassifyTabRequestInfo();
        // Page numbering restarts at 1 whenever the request info is rebuilt.
        this.pageIndex = 1;
        ClassifyTabRequestInfo classifyTabRequestInfo = this.requestInfo;
        classifyTabRequestInfo.tabType = 2;
        classifyTabRequestInfo.sortType = 2;
    }

    public void clearLists() {
        this.unreadList.clear();
        this.allList.clear();
        this.pageIndex = 1;
    }

    /**
     * An absent groupId is appended as a bare bean and becomes current. With shouldRepair set and
     * an id different from the last call, both lists are reset to that one group and pageIndex
     * returns to 1.
     */
    public void setCurrentPosition(int groupId, boolean shouldRepair) {
        MiniChildBean tempBean = new MiniChildBean();
        tempBean.groupId = groupId;
        int index = this.allList.indexOf(tempBean);
        if (index > -1) {
            this.currentIndex = index;
            tempBean = this.allList.get(index);
        } else {
            this.allList.add(tempBean);
            this.currentIndex = this.allList.indexOf(tempBean);
        }
        if (shouldRepair && this.lastSetId != groupId) {
            clearLists();
            this.allList.add(tempBean);
            this.currentIndex = this.allList.indexOf(tempBean);
        }
        this.lastSetId = groupId;
        this.unreadList.remove(tempBean);
        // Refills when 3 or fewer unread groups remain and the list holds fewer than 80. fetchNext
        // itself ignores calls while a load is running.
        if (this.unreadList.size() <= 3 && this.allList.size() < 80) {
            fetchNext();
        }
    }

    // Finds the insertion index for newly fetched groups based on where the unread ones sit
    public final int computeAddedIndex() {
        int addedIndex = 0;
        if (this.unreadList.size() > 1) {
            // Stays true only when each unread item sits right next to the following one in
            // allList, so that the unread items form one adjacent run.
            boolean leftHappyCase = true;
            for (int i = 0; i < this.unreadList.size() - 1; i++) {
                int dis = this.allList.indexOf(this.unreadList.get(i)) - this.allList.indexOf(this.unreadList.get(i + 1));
                if (dis != 1 && dis != -1) {
                    leftHappyCase = false;
                    break;
                }
            }
            if (leftHappyCase) {
                int leftIndex = this.allList.indexOf(this.unreadList.get(0));
                int rightIndex = this.allList.indexOf(this.unreadList.get(this.unreadList.size() - 1));
                // For an adjacent run, new items go at the end farther from the current group. A
                // run at 2..4 with current 0 inserts at 5; the same run with current 6 inserts at
                // 2.
                if (Math.abs(leftIndex - this.currentIndex) > Math.abs(rightIndex - this.currentIndex)) {
                    addedIndex = leftIndex;
                } else {
                    addedIndex = rightIndex + 1;
                }
                if (LogUtils.isToastEnabled()) {
                    LogUtils.debug("devlog SlideNextManager", "getAddedIndex -连续  firstIndex:" + leftIndex + " lastIndex:" + rightIndex + " currentIndex:" + this.currentIndex + " addedIndex:" + addedIndex);
                }
            } else {
                // Otherwise it takes the first unread item that is not directly before or after
                // the current one, wrapping around the list. If every unread item is adjacent, the
                // loop ends on the index of the last one.
                for (MiniChildBean bean : this.unreadList) {
                    addedIndex = this.allList.indexOf(bean);
                    if ((addedIndex + 1) % this.allList.size() != this.currentIndex && (this.currentIndex + 1) % this.allList.size() != addedIndex) {
                        break;
                    }
                }
            }
        } else if (this.unreadList.size() == 1) {
            // With one unread item, inserting at its index places the new groups just before it.
            addedIndex = this.allList.indexOf(this.unreadList.get(0));
        }
        return addedIndex;
    }


    /**
     * Sets the name and avatar of the matching group, or appends a new bean when none matches.
     * Holding the list's own lock stops other list calls from changing it between indexOf and get.
     */
    public void updateGroupInfo(KunQunChatGroupInfo priribexInfo) {
        MiniChildBean bean = new MiniChildBean();
        // The lookup key is priribexInfo.getMemberCount(), copied into groupId.
        bean.groupId = priribexInfo.getMemberCount();
        synchronized (this.allList) {
            int index = this.allList.indexOf(bean);
            if (index > -1 && index < this.allList.size()) {
                MiniChildBean bean2 = this.allList.get(index);
                bean2.avatar = priribexInfo.getGroupIcon();
                bean2.setName(priribexInfo.getGroupName());
            } else {
                if (LogUtils.isToastEnabled()) {
                    LogUtils.warn("devlog SlideNextManager", "updateGroupInfo -不正常现象 priribexInfo:" + priribexInfo);
                }
                bean.avatar = priribexInfo.getGroupIcon();
                bean.setName(priribexInfo.getGroupName());
                this.allList.add(bean);
            }
        }
    }

    public void setListener(SlideListener listener) {
        this.listener = listener;
    }


    public interface SlideListener {
        void onListChanged(List<MiniChildBean> list);
    }
}
