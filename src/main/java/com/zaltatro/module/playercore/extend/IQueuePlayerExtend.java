package com.zaltatro.module.playercore.extend;

import java.util.Map;

/**
 * Extension points of a queue player; its Provider adds to the player's.
 */
public interface IQueuePlayerExtend extends IPlayerExtend {
    @Override
    Provider getProvider();

    default Provider getQueueProvider() {
        return getProvider();
    }

    interface Provider extends IPlayerExtend.Provider {
        class Default extends IPlayerExtend.Provider.Default implements Provider {
            @Override
            public void init(Map<Class, Object> map) {
                super.init(map);
            }
        }
    }
}
