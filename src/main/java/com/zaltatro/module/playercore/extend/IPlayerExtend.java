package com.zaltatro.module.playercore.extend;

import java.util.Map;

/**
 * Extension points of a player: the Provider puts each hooker it offers into a map by the
 * hooker's interface, and the player looks them up there.
 */
public interface IPlayerExtend {
    Provider getProvider();

    interface Provider {
        void init(Map<Class, Object> map);

        /** Offers no hooker. */
        class Default implements Provider {
            @Override
            public void init(Map<Class, Object> map) {
            }
        }
    }
}
