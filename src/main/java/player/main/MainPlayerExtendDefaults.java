/*
 * Default provider lookups for a main player extension. Both the player provider and the queue
 * provider resolve to the one object that extend.getProvider() returns.
 */
package player.main;

import com.zaltatro.module.playercore.extend.IPlayerExtend;
import com.zaltatro.module.playercore.extend.IQueuePlayerExtend;
import com.zaltatro.module.playermanager.main.IMainPlayerExtend;

public final class MainPlayerExtendDefaults {
    /**
     * getProvider 的默认实现，返回主播放器的 Provider
     */
    public static IPlayerExtend.Provider getPlayerProvider(IMainPlayerExtend extend) {
        return extend.getProvider();
    }

    public static IQueuePlayerExtend.Provider getQueueProvider(IMainPlayerExtend extend) {
        return extend.getProvider();
    }
}
