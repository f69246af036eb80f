/*
 * Default provider lookup for a queue player extension: the player provider it reports is the
 * extension's own queue provider.
 */
package player.extend;

import com.zaltatro.module.playercore.extend.IPlayerExtend;
import com.zaltatro.module.playercore.extend.IQueuePlayerExtend;

public final class QueuePlayerExtendDefaults {
    /**
     * getProvider 的默认实现，返回队列播放器的 Provider
     */
    public static IPlayerExtend.Provider getPlayerProvider(IQueuePlayerExtend extend) {
        return extend.getQueueProvider();
    }
}
