/*
 * Grants at most three permits per sliding ten-minute window, timed with elapsedRealtime, which
 * keeps counting through deep sleep.
 */
package f.j.b.v.interceptor;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 这个类用于限制在特定时间段内的请求数量。
 *
 * 单例：通过InstanceHolder提供共享的RequestRateLimiter实例。
 *
 * 请求跟踪：使用Queue<Long>来存储每个请求的时间戳。
 *
 * tryAcquire 方法：这个方法用于尝试获取一个请求的"许可"。
 * 如果在规定时间内请求的数量未超过阈值，则方法会返回 true 并记录此次请求；否则返回 false。
 *
 * now 方法：用于获取当前的时间戳。
 */
public class RequestRateLimiter {
    public static class InstanceHolder {
        public static final RequestRateLimiter INSTANCE = new RequestRateLimiter();
    }

    public static RequestRateLimiter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final long LIMIT_TIME = 10 * 60 * 1000;
    private static final int MAX_REQUEST_COUNT = 3;

    //请求时间队列
    public Queue<Long> requestTimes = new LinkedList<>();
    public final Object lockObj = new Object();

    public final boolean canRequestNow() {
        // Mutates the queue, so it must run under lockObj as tryAcquire does. Example: permits at
        // 0, 1000 and 2000 ms; at 600500 the oldest is over 600000 ms old, so it is dropped and a
        // permit granted. At 601000 the oldest, 1000, is exactly 600000 old, so the request is
        // refused.
        if (requestTimes.size() < MAX_REQUEST_COUNT) {
            return true;
        }
        // 取最早的请求时间与当前时间比较
        Long lastRequestTime = requestTimes.peek();
        final boolean b = (lastRequestTime == null) || (now() - lastRequestTime > LIMIT_TIME);
        if (b) {
            //保证只保留 MAX_REQUEST_COUNT 个请求个数
            requestTimes.poll();
        }
        return b;
    }

    public boolean tryAcquire() {
        synchronized (lockObj) {
            if (canRequestNow()) {
                requestTimes.offer(now());
                return true;
            }
            return false;
        }
    }

    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
