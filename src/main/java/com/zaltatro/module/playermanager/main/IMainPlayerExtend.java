/*
 * Extends the queue player's extension provider with a main-player hooker, so the component map
 * filled at init also holds an IMainPlayerHooker entry.
 */
package com.zaltatro.module.playermanager.main;

import com.zaltatro.module.playercore.extend.IQueuePlayerExtend;
import com.zaltatro.module.playermanager.main.hooker.IMainPlayerHooker;

import java.util.Map;

/**
 * 主播放器拓展功能
 * <p>
 * 播放列表功能；主播放器拓展钩子功能
 */
public interface IMainPlayerExtend extends IQueuePlayerExtend {

    @Override
    Provider getProvider();

    /**
     * 拓展功能组件获取者
     */
    interface Provider extends IQueuePlayerExtend.Provider {

        /**
         * 获取主播放器钩子
         */
        IMainPlayerHooker getMainPlayerHooker();

        //--------------------------------------------------------------------------------
        // IMainPlayerExtend.Provider.Default

        class Default extends IQueuePlayerExtend.Provider.Default implements Provider {

            @Override
            public void init(Map<Class, Object> map) {
                // The parent's entries go in first; the hooker is then added under its interface
                // class as the key.
                super.init(map);

                map.put(IMainPlayerHooker.class, getMainPlayerHooker());
            }

            @Override
            public IMainPlayerHooker getMainPlayerHooker() {
                // The default supplies no hooker, so the map entry is null unless a subclass
                // overrides this.
                return null;
            }
        }
    }
}
