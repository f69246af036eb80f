/*
 * Defines hook points around setting the play mode: a before call that returns an int and an after
 * call. Both receive a HookContext carrying a SetPlayModeArg and a Void result.
 */
package com.zaltatro.module.playermanager.main.hooker;

import com.zaltatro.module.playercore.extend.hooker.HookContext;

public interface IMainPlayerHooker {

    int beforeSetPlayMode(HookContext<SetPlayModeArg, Void> context);

    void afterSetPlayMode(HookContext<SetPlayModeArg, Void> context);

    class SetPlayModeArg {

        public int mode;
        public boolean withHints;

        public SetPlayModeArg(int mode, boolean withHints) {
            this.mode = mode;
            this.withHints = withHints;
        }
    }

    /**
     * Does nothing: before returns 0 and after is empty, so a subclass can override just one hook.
     */
    class Default implements IMainPlayerHooker {

        @Override
        public int beforeSetPlayMode(HookContext<SetPlayModeArg, Void> context) {
            return 0;
        }

        @Override
        public void afterSetPlayMode(HookContext<SetPlayModeArg, Void> context) {

        }

    }
}
