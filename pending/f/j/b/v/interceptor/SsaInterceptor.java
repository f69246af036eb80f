/*
 * Re-sends a request when its response carries an SSA-CODE header and a HeaderProvider accepts the
 * URL and code, adding the provider's headers to the retry. intercept spots the header and passes
 * the work to handleSsaCode. Only the thread that wins tryLock runs checkAndApply, which asks the
 * shared RequestRateLimiter and the ssaCodes set, stores its decision in flag and releases the
 * lock. Threads that lost the race block until that release, then read flag to decide whether to
 * repeat their own request.
 */
package f.j.b.v.interceptor;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import f.j.b.v.log.StringUtils2;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于处理HTTP响应中的SSA代码。
 * <p>
 * 核心思想：它检查请求的响应，查找"SSA-CODE"头部，在需要时附加头部信息后重新发送原始请求。
 * <p>
 * 循环防止：通过使用锁和标志，同一时刻只有一个线程处理SSA代码，其余线程等待后根据标志决定是否重试。
 */
public class SsaInterceptor implements Interceptor {
    public static class InstanceHolder {
        public static SsaInterceptor INSTANCE = new SsaInterceptor();
    }

    public static SsaInterceptor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Recursion continues only while the rate limiter grants permits, so at most three passes
     * through checkAndApply can succeed in a ten-minute window. After that, the latest response is
     * returned unchanged.
     */
    public final Response handleSsaCode(Chain chain, Response response, String ssaCode) throws IOException {
        final Request request = chain.request();
        //如果拿不到锁，则等待其他线程处理完成
        if (getLock().tryLock()) {
            /*
              重要：设置读取响应时需要清空该标志
              防止上次请求或外部设置该标志后影响到
              下次请求无法通过checkAndApply()判断
              进而导致后面的isFlagSet()失败
             */
            clearFlag();
            // checkAndApply releases the lock taken by tryLock, so the retry below runs unlocked
            // and waiting threads can move on.
            if (checkAndApply(request.url().toString(), ssaCode, getHeaderProvider())) {
                final Headers.Builder headers = request.headers().newBuilder();
                final Headers additionalHeaders = getHeaderProvider().getHeaders();
                if (additionalHeaders != null) {
                    // addAll appends, so a header name already on the request ends up with both
                    // values.
                    headers.addAll(additionalHeaders);
                }
                // The first response is closed before proceeding again so its body and connection
                // are released.
                response.close();
                response = chain.proceed(request.newBuilder()
                        .headers(headers.build())
                        .build());
                final String ssaCodeFromHeaders = response.headers().get("SSA-CODE");
                if (ssaCodeFromHeaders != null) {
                    // 服务器要求再次处理SSA
                    response = handleSsaCode(chain, response, ssaCodeFromHeaders); // 递归调用处理再次的SSA
                }
            }
        } else {
            //重新进入锁，然后释放锁，等待异步线程的处理
            getLock().lock();
            // lock() returns only after the winner's checkAndApply has released, so flag holds the
            // winner's decision. This retry reuses the request's own headers without the
            // provider's.
            final boolean needRetry = isFlagSet();
            getLock().unlock();
            if (needRetry) {
                response.close();
                response = chain.proceed(request.newBuilder().build());
            }
        }
        return response;
    }

    // 用于添加特定头信息的类
    public HeaderProvider headerProvider;

    // 用于存储需要处理SSA的地址
    public final Set<String> ssaCodes = new HashSet<>();

    // 用于异步处理的锁
    public final Lock lock = new ReentrantLock();

    // 标志位
    public boolean pending = false;
    public final AtomicBoolean flag = new AtomicBoolean(false);

    // 获取 headerProvider
    public HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    // 判断标志位是否设置
    public boolean isFlagSet() {
        return flag.get();
    }

    // 清空标志位
    public void clearFlag() {
        flag.set(false);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        Response response = chain.proceed(request);

        // 检查是否支持SSA并从响应头中获取SSA-CODE
        if (request.isSupportSSA()) {
            final String ssaCode = response.headers().get("SSA-CODE");
            if (ssaCode != null) {
                // 如果检测到SSA-CODE，处理它
                response = handleSsaCode(chain, response, ssaCode);
            }
        }
        return response;
    }

    // 检查给定的地址是否包含在ssaCodes集合中
    public final boolean containsSsaCode(String ssaCode) {
        return ssaCodes.contains(ssaCode);
    }

    // 获取锁对象
    public Lock getLock() {
        return lock;
    }

    // 检查请求是否需要添加SSA头，并应用它；调用前需已持有锁，返回前释放锁
    public boolean checkAndApply(String url, String ssaCode, HeaderProvider headerProvider) {
        boolean isMatch = false;
        try {
            if (RequestRateLimiter.getInstance().tryAcquire()) {
                if (pending || containsSsaCode(StringUtils2.stripQuery(url))) {
                    isMatch = headerProvider.matches(url, ssaCode);
                    //设置标志，等待后续请求的处理
                    flag.set(isMatch);
                }
            }
        } finally {
            lock.unlock();
        }
        return isMatch;
    }
}
