/*
 * Result tagged State.PARAMS that carries a ConnectedCMDParams, the bounds and flags that
 * PingPongPolicy reads.
 */
package app.push.connection;

import app.push.ping.ConnectedCMDParams;

public class ParamsState extends PushResult {
    public ConnectedCMDParams params ;

    public ParamsState(ConnectedCMDParams params) {
        this.params = params;
    }

    @Override
    public int getState() {
        return PARAMS;
    }
}
