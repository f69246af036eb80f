/*
 * Buffers chat messages in a queue ordered by ascending msgId and hands them one at a time to a
 * DispatchCallback on a background DispatchThread. start must run first: it creates the map, the
 * queue and a one-shot latch, then launches the thread, which waits up to 10 seconds for
 * receiveMessages to release that latch. addHistoryMessages and receiveMessages feed the queue
 * from caller threads while the thread drains it, pausing 10 ms after ordinary messages and a
 * randomized delay after types MsgFilter2 marks special. Once the queue empties or stop is called,
 * running turns false; after a timed-out wait, receiveMessages batches skip the queue and go
 * straight to onMessages.
 */
package app.priribex.chat.menu;

import android.support.v4.util.ArrayMap;

import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;

import f.j.a.f.r.msglist.MsgFilter2;
import app.msg.util.MsgListHelper;
import app.util.LogUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 酷群历史消息调度器 负责处理历史消息的分发逻辑
 */
public class HistoryMsgDispatcher {

    /**
     * Ids already added through addHistoryMessages; receiveMessages consults it to skip
     * duplicates. Created in start, so it is null before start runs.
     */
    public ArrayMap<Long, PriribexMsgEntityForUI> messageMap;
    /**
     * Pending messages, polled lowest msgId first by the comparator built in start.
     */
    public PriorityBlockingQueue<PriribexMsgEntityForUI> messageQueue;
    public DispatchThread dispatchThread;
    /**
     * Count of one: the first receiveMessages batch that arrives before the timeout releases the
     * waiting DispatchThread.
     */
    public CountDownLatch loadLatch;
    public DispatchCallback callback;

    public volatile boolean running = true;
    /**
     * Set by DispatchThread when the 10-second wait ends without the latch being released; from
     * then on receiveMessages delivers directly.
     */
    public volatile boolean timedOut = false;
    /**
     * Highest msgId seen so far by addHistoryMessages or receiveMessages; volatile because both
     * caller threads and readers of getMaxMsgId touch it.
     */
    public volatile long maxMsgId = 0;

    // 分发间隔设置
    public int maxDelay = 1500;
    /**
     * Base pause before the next dispatch after a special message; the thread rewrites it with
     * each clamped delay, and maxDelay caps it. Both shrink by 100 on each addHistoryMessages
     * call, maxDelay with a floor of 1000.
     */
    public volatile AtomicInteger delayMs = new AtomicInteger(700);

    public SecureRandom random = new SecureRandom();

    public HistoryMsgDispatcher(DispatchCallback callback) {
        this.callback = callback;
    }

    /**
     * 用队列中消息的副本处理传入的消息列表
     */
    public List<PriribexMsgEntityForUI> mergeWithQueued(List<PriribexMsgEntityForUI> messages) {
        // Takes a snapshot of the queue contents, in no guaranteed order, so the live queue is not
        // touched while MsgListHelper works on the copy.
        List<PriribexMsgEntityForUI> queuedMessages = new ArrayList<>(
                Arrays.asList(messageQueue.toArray(new PriribexMsgEntityForUI[messageQueue.size()])));
        return MsgListHelper.removeOwnMsgs(queuedMessages, messages);
    }

    /**
     * 停止消息分发
     */
    public void stop() {
        // Clearing running ends the dispatch loop at its next check; interrupting wakes the thread
        // from await or sleep, which then leaves run through the InterruptedException handler.
        running = false;
        if (dispatchThread != null) {
            dispatchThread.interrupt();
        }
        if (messageMap != null) {
            messageMap.clear();
        }
        if (messageQueue != null) {
            messageQueue.clear();
        }
    }

    /**
     * 添加历史消息到处理队列
     */
    public void addHistoryMessages(List<PriribexMsgEntityForUI> historyMessages) {
        // Requires start to have run, since messageQueue and messageMap are created there.
        if (historyMessages != null) {
            // 调整延时策略
            delayMs.getAndAdd(-100);
            // Example: maxDelay 1500 becomes 1400, 1300, 1200, 1100, 1000 over five calls and then
            // stays at 1000, while delayMs keeps dropping; the later clamp still keeps each pause
            // at least 500.
            maxDelay = Math.max(maxDelay - 100, 1000);
            
            for (PriribexMsgEntityForUI msg : historyMessages) {
                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug("PriribexHistoryMsgDispatcher",
                            "历史消息初始化过程中接受到的长链消息:" + msg.msgId + " " + msg.message);
                }

                messageQueue.add(msg);
                // Recording the id here lets receiveMessages skip the same message if it later
                // arrives again.
                messageMap.put(msg.msgId, msg);

                // 记录最大消息ID
                if (msg.msgId > maxMsgId) {
                    maxMsgId = msg.msgId;
                }
            }
        }
    }

    /**
     * 初始化消息分发器
     */
    public void start() {
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("PriribexHistoryMsgDispatcher", "消息托管初始化.....");
        }

        // Fresh map, latch and queue on every start, so a restart does not see the previous run's
        // messages or an already-released latch.
        messageMap = new ArrayMap<>();
        loadLatch = new CountDownLatch(1);
        
        // 消息优先级队列，按消息ID排序
        messageQueue = new PriorityBlockingQueue<>(20, new Comparator<PriribexMsgEntityForUI>() {
            @Override
            public int compare(PriribexMsgEntityForUI o1, PriribexMsgEntityForUI o2) {
                // Explicit comparison instead of subtracting, so msgId values far apart cannot
                // overflow an int result; ties return 0 and their relative order is unspecified.
                return o1.msgId > o2.msgId ? 1 : (o1.msgId < o2.msgId ? -1 : 0);
            }
        });

        running = true;
        dispatchThread = new DispatchThread();
        dispatchThread.start();
    }

    /**
     * 检查分发是否活跃
     */
    public boolean isActive() {
        return running;
    }

    /**
     * 接收新的历史消息
     */
    public void receiveMessages(List<PriribexMsgEntityForUI> messages) {
        // Gives a concurrent start up to 100 ms to create the queue; if it is still null the batch
        // is dropped.
        if (messageQueue == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            if (messageQueue == null) {
                return;
            }
        }

        if (messages == null) {
            return;
        }

        // 如果还在等待加载,则加入队列并唤醒消息分发线程
        if (loadLatch != null && loadLatch.getCount() > 0 && !timedOut) {
            // Only ids absent from messageMap are queued; ids from earlier receiveMessages batches
            // are not recorded in the map, so they are not checked for repeats.
            for (PriribexMsgEntityForUI msg : messages) {
                if (messageMap.get(msg.msgId) == null) {
                    messageQueue.add(msg);
                    if (msg.msgId > maxMsgId) {
                        maxMsgId = msg.msgId;
                    }
                }
            }
            // Releases the DispatchThread; once the count reaches zero and no timeout occurred,
            // later batches match neither branch and are neither queued nor delivered.
            loadLatch.countDown();
            
        } else if (timedOut) {
            // 超时后直接分发
            if (callback != null) {
                // After a timeout the whole batch goes to onMessages at once, without msgId
                // ordering or per-message delays.
                callback.onMessages(messages);
            }
        }
    }

    /**
     * 更新消息状态
     */
    public void updateMessage(PriribexMsgEntityForUI validMsg) {
        // Matches on sortTime rather than msgId because the msgId itself is being replaced; a
        // sortTime of -1 never matches.
        for (PriribexMsgEntityForUI msg : messageQueue) {
            if (msg != null && msg.getSortTime() == validMsg.getSortTime() && msg.getSortTime() != -1) {
                // The message is removed before its msgId changes and re-added after, because the
                // queue orders by msgId and does not reorder an element whose key changes in
                // place.
                boolean queued = messageQueue.remove(msg);
                msg.setSendState(validMsg.getSendState());
                msg.msgId = validMsg.msgId;
                if (queued) {
                    messageQueue.add(msg);
                }
                break;
            }
        }
    }

    /**
     * 获取最大消息ID
     */
    public long getMaxMsgId() {
        return maxMsgId;
    }

    /**
     * 消息分发线程
     */
    public class DispatchThread extends Thread {
        /**
         * Runs once per start: waits for the first batch, then drains the queue in msgId order and
         * ends.
         */
        @Override
        public void run() {
            try {
                // await returns false when the 10 seconds pass without countDown, which flips
                // timedOut for receiveMessages.
                boolean loaded = loadLatch.await(10, TimeUnit.SECONDS);
                timedOut = !loaded;
                
                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug("PriribexHistoryMsgDispatcher", 
                            timedOut ? "获取历史消息超时了" : "历史消息拉取成功,释放等待");
                }

                int currentMsgType = 0;

                // 分发队列中的所有消息
                while (messageQueue.size() > 0 && running) {
                    if (callback != null) {
                        PriribexMsgEntityForUI message = messageQueue.poll();
                        if (message != null) {
                            currentMsgType = message.msgType;
                            callback.onMessage(message);

                            if (LogUtils.isReportEnabled()) {
                                LogUtils.debug("PriribexHistoryMsgDispatcher",
                                        "发出消息:" + message.msgId + " " + message.message);
                            }
                        }

                        // 队列为空时退出
                        if (messageQueue.size() == 0) {
                            if (LogUtils.isReportEnabled()) {
                                LogUtils.debug("PriribexHistoryMsgDispatcher", "历史消息已分发完毕,消息托管模式将退出");
                            }
                            // An empty queue ends dispatch for good, even if more messages are
                            // added later; continue goes back to the loop test, which now fails.
                            running = false;
                            continue;
                        }

                        // 检查特殊消息类型
                        if (!MsgFilter2.isSpecialType(currentMsgType)) {
                            // Messages of non-special types are released almost back to back,
                            // about 10 ms apart.
                            Thread.sleep(10);
                            continue;
                        }

                        // 随机化延时间隔
                        int nextDelay = delayMs.get() + (random.nextInt(400)) - 200;
                        // Example: delayMs 700 with nextInt returning 350 gives 700 + 350 - 200 =
                        // 850, within [500, maxDelay], so the pause is 850 ms; with delayMs 600
                        // and nextInt 0 the raw 400 is raised to 500.
                        int finalDelay = Math.max(500, Math.min(maxDelay, nextDelay));

                        // Storing the clamped value makes the next delay a random walk around the
                        // previous one rather than around the original 700.
                        delayMs.getAndSet(finalDelay);
                        Thread.sleep(finalDelay);
                    }
                }

                running = false;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分发回调接口
     */
    public interface DispatchCallback {
        void onMessage(PriribexMsgEntityForUI message);
        void onMessages(List<PriribexMsgEntityForUI> messages);
    }
}
