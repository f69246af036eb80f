/*
 * Base for the network layer's configuration. Static fields hold process-wide timeouts and flags
 * shared by every subclass, and instance fields hold channel and platform. Abstract methods must
 * be supplied by a subclass. The concrete hooks return false, null or 0 until overridden.
 */
package network.client;

import android.support.v4.util.Pair;

import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.retry.IRetryStrategy;
import com.zaltatro.common.network.retrystatics.RetryStaticsLOG;

import java.util.List;

import f.j.b.v.log.Logger2;
import network.client.proxy.RequestProcessor;

/**
 * 网络配置抽象类，定义网络层的全局配置参数。
 */
public abstract class NetworkConfig {

    public static boolean debugMode;

    // 全局默认超时时间
    public static int connectTimeout = 10000;
    /**
     * These are static, so changing one affects every config instance. This class fixes no unit
     * for them.
     */
    public static int readTimeout = 10000;
    public static int writeTimeout = 15000;
    public static int socketTimeout = 15000;
    public static int idleTimeout = 20000;
    public static int keepAliveTimeout = 20000;

    public static boolean retryEnabled = true;

    public static int logLevel = 1;

    public static boolean verbose;

    // 渠道号
    public String channel = "201";

    // 平台标识
    public String platform = "Phone";

    public boolean enabled = true;

    /**
     * 获取渠道号
     */
    @Deprecated
    public String getChannel() {
        // The deprecated accessors still read and write the same channel field.
        return channel;
    }

    @Deprecated
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 设置平台标识
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置调试模式开关，默认不做处理。
     */
    public void setDebug(boolean debug) {}

    /**
     * 设置超时时间。
     * @param timeout 超时时间
     */
    public abstract void setTimeout(long timeout);

    /**
     * 关闭配置实例。
     */
    public abstract void close();

    public abstract boolean isAvailable();

    public abstract Logger2.LogDelegate getStatistics();

    /**
     * 记录请求重试信息。
     * @param retryStatics 重试统计数据
     */
    public abstract void reportRetry(RetryStaticsLOG retryStatics);

    /**
     * 根据请求 URL 创建处理器。
     *
     * @param url 请求 URL
     */
    public abstract RequestProcessor createHandler(String url);

    /**
     * 判断该主机是否被忽略
     */
    public boolean isHostIgnored(String host) {
        // By default no host is ignored, no host is direct, and no current host or app ID is
        // known.
        return false;
    }

    /**
     * 获取当前使用的主机名
     */
    public String getCurrentHost() {
        return null;
    }

    /**
     * 是否为直连主机
     */
    public boolean isDirectHost(String host) {
        return false;
    }

    /**
     * 获取应用 ID
     */
    public String getAppId() {
        return null;
    }

    /**
     * 获取平台标识字符串
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * 获取最大重试次数
     */
    public int getRetryCount() {
        // A subclass that enables retries must override this and the two backoff getters, which
        // also return 0.
        return 0;
    }

    /**
     * 获取重试策略实现
     */
    public abstract IRetryStrategy getRetryStrategy();

    /**
     * 获取退避基础间隔
     */
    public int getBackoffMs() {
        return 0;
    }

    /**
     * 获取退避时间上限
     */
    public long getMaxWaitMs() {
        return 0;
    }

    public boolean isRetryEnabledForHost() {
        // The feature switches from here down all default to off.
        return false;
    }

    public boolean isCompressed() {
        return false;
    }

    public boolean isForceIpv4() {
        return false;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public boolean isStrict() {
        return false;
    }

    /**
     * 解析代理配置，默认返回 null。
     */
    public Pair<String, String> resolveProxy(String host, String fallbackHost) {
        // Callers must accept null from both resolveProxy and pickHost on the base class.
        return null;
    }

    /**
     * 从主机列表中选择主机，默认返回 null。
     */
    public String pickHost(String appId, List<AckHostConfigEntity.UrlHostEntity> hosts) {
        return null;
    }
}
