/*
 * Tunes the heartbeat interval by a binary search between a lower and an upper delay in seconds.
 * During the search, a pong raises the lower bound to the last tried delay and a timeout lowers
 * the upper bound to it, and the next try is the midpoint. Once the bounds are within one second,
 * the delay is marked stable and saved in shared preferences under the network name plus the
 * server. Screen-off switches to the maximum delay, and new connection parameters can replace the
 * bounds or force a reset. Callers read the chosen value through getIntervalMillis.
 */
package app.push.ping;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import push.dispatch.InternalLog;
import push.dispatch.rom.NetworkNameHelper;
import push.runtime.PushManager;

public class PingPongPolicy {

    private static final String TAG = "PingPongPolicy";
    /**
     * Set once the search has converged; after that, pongs leave the interval alone and timeouts
     * only count toward a restart.
     */
    public boolean stable;
    public int minDelay = 10;//秒
    public int maxDelay = 240;//秒
    public int suggestDelay = 60;//秒
    /**
     * Counts timeouts while stable; three with no pong between them restart the search.
     */
    public int failCount;
    public int intervalSeconds;
    public String networkName;
    public String server;

    /**
     * sleeping is true while the screen is off; hasSlept marks the first period after the screen
     * turns back on, so one timeout then is ignored.
     */
    public boolean sleeping;
    public boolean hasSlept;

    public PingParams params;

    public PingPongPolicy(ConnectedCMDParams p, String server) {
        this.server = server;
        networkName = NetworkNameHelper.getNetworkName(PushManager.getInstance().getApplication());
        InternalLog.debug(TAG, "new PingPongPolicy params=" + p + ", server=" + server);
        // A zero field falls back to 240, 10 and 60; PingParams takes its arguments as max, min,
        // then default.
        params = new PingParams(p.max != 0 ? p.max : 240, p.min != 0 ? p.min : 10, p.suggest != 0 ? p.suggest : 60);//单位秒
        if(p.reset) {
            reset();
        }
        else {
            minDelay = params.min;
            maxDelay = params.max;
            // Resumes from a delay saved for this network and server; 0 means nothing is stored,
            // so the default is used.
            suggestDelay = loadPref(networkName, this.server);
            suggestDelay = suggestDelay == 0 ? params.defaultDelay : suggestDelay;
            setInterval(suggestDelay);
        }
    }

    /**
     * Screen off pins the interval to params.max; screen on restores the current suggestion and
     * sets hasSlept so that onTimeout skips one timeout.
     */
    public void onScreenChanged(boolean isOn) {
        InternalLog.debug(TAG, "screen isOn=" + isOn);
        if (isOn) {
            sleeping = false;
            hasSlept = true;
            setInterval(suggestDelay);
        } else {
            sleeping = true;
            hasSlept = false;
            setInterval(params.max);
        }
    }

    /**
     * params.max in milliseconds, so 240 gives 240000; -1 only when params is null.
     */
    public long getSleepMillis() {
        if(params != null) {
            return params.max * 1000;
        }
        else {
            return -1;
        }
    }

    /**
     * Example starting from min 10, max 240, suggest 60: a pong moves min to 60 and tries 150, and
     * a second moves min to 150 and tries 195. While stable or sleeping, a pong only clears
     * failCount.
     */
    public void onPong() {
        InternalLog.debug(TAG, "onPong isStable=" + stable + ", min=" + minDelay + ", max=" + maxDelay + ", suggest=" + suggestDelay);
        failCount = 0;
        if (stable || sleeping) {
            //do nothing
        } else {
            // With the bounds within one second, the current delay is accepted and persisted.
            if ((maxDelay - minDelay) <= 1) {//就绪
                stable = true;
                savePref(networkName, server, suggestDelay);
                setInterval(suggestDelay);

            } else {
                minDelay = suggestDelay;//上一个尝试值

                suggestDelay = (maxDelay + minDelay) / 2;
                setInterval(suggestDelay);

            }
        }
    }

    /**
     * The post-wake check comes first, so a timeout right after the screen comes on neither
     * narrows the bounds nor counts as a failure.
     */
    public void onTimeout() {
        InternalLog.debug(TAG, "onTimeout stable=" + stable + ", min=" + minDelay + ", max=" + maxDelay + ", suggest=" + suggestDelay);
        InternalLog.debug(TAG, "onTimeout sleeping=" + sleeping + ", hasSleeped=" + hasSlept);
        if (!sleeping && hasSlept) {
            hasSlept =false;
            return;
        }
        if (sleeping) {
            setInterval(params.max);
            return;
        }

        // Once the delay has reached the configured minimum there is nothing lower to try, so the
        // interval settles on params.defaultDelay while suggestDelay itself is left unchanged.
        if (suggestDelay <= params.min) {
            stable = true;
            failCount = 0;
            setInterval(params.defaultDelay);
            return;
        }
        if (stable) {
            failCount++;
            // Restarts with full bounds while keeping the current suggestion as the next interval.
            if (failCount >= 3) {//连续3次超时，重新计算min，max
                stable = false;
                failCount = 0;
                minDelay = params.min;
                maxDelay = params.max;
                InternalLog.debug(TAG, "stable=true, fail=3 : ping delay=" + suggestDelay);
                setInterval(suggestDelay);
            }
        } else {
            stable = false;
            // The bounds had converged but the delay still times out, so the search widens
            // downward: suggest 150 becomes max 150, min 10, next try 80.
            if ((maxDelay - minDelay) <= 1) {
                maxDelay = suggestDelay;
                minDelay = params.min;
                suggestDelay = (maxDelay + minDelay) / 2;
                InternalLog.debug(TAG, "stable=false, <=1 : ping delay=" + suggestDelay);
                setInterval(suggestDelay);

            } else {
                // Example: min 10, max 240 and suggest 60 time out, so max becomes 60 and the next
                // try is 35.
                maxDelay = suggestDelay;
                suggestDelay = (maxDelay + minDelay) / 2;
                setInterval(suggestDelay);

            }
        }
    }

    /**
     * Storing 0 wipes out any saved interval, because loadPref treats 0 as nothing stored.
     */
    public void reset() {
        InternalLog.debug(TAG, "reset");
        minDelay = params.min;
        maxDelay = params.max;
        suggestDelay = params.defaultDelay;
        setInterval(suggestDelay);
        stable = false;
        failCount = 0;
        savePref(networkName, server, 0);
    }


    /**
     * The bounds and search state are rebuilt only when any of the three values differs. The reset
     * flag is applied afterwards either way, and it also clears the stored interval.
     */
    public void onConnected(int min, int max, int suggest, boolean reset) {
        InternalLog.debug(TAG, "connected : min=" + min + ", max=" + max + ", suggest=" + suggest + ", reset=" + reset);
        PingParams p = new PingParams(max != 0 ? max : 240, min != 0 ? min : 10, suggest != 0 ? suggest : 60);//单位秒
        if (!params.equals(p)) {
            params = p;
            minDelay = params.min;
            maxDelay = params.max;
            suggestDelay = loadPref(networkName, server);
            suggestDelay = suggestDelay == 0 ? params.defaultDelay : suggestDelay;
            setInterval(suggestDelay);
            stable = false;
            failCount = 0;
        }
        if (reset) {
            reset();
        }

    }

    public class PingParams {
        public int max;
        public int min;
        public int defaultDelay;

        public PingParams(int max, int min, int defaultDelay) {
            this.max = max;
            this.min = min;
            this.defaultDelay = defaultDelay;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || PingParams.class != o.getClass()) return false;
            PingParams that = (PingParams) o;
            if (max != that.max) return false;
            if (min != that.min) return false;
            if (defaultDelay != that.defaultDelay) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    public void setInterval(int seconds) {
        intervalSeconds = seconds;
    }

    public long getIntervalMillis() {
        return intervalSeconds * 1000;
    }


   
    /**
     * Writes synchronously with commit to the 'ping-interval' file. The key is networkName and
     * server joined with no separator, so a null part appears as the text null.
     */
    public final void savePref(String networkName, String server, int interval) {
        InternalLog.debug(TAG, "set pref : networkName=" + networkName + ", server=" + server + ", interval=" + interval);
        SharedPreferences pref = PushManager.getInstance().getApplication().getSharedPreferences("ping-interval", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(networkName + server, interval);
        editor.commit();
    }

    /**
     * The lookup is skipped only when both parts are empty; 0 stands for no stored value.
     */
    public final int loadPref(String networkName, String server) {
        if(TextUtils.isEmpty(networkName) && TextUtils.isEmpty(server)) {
            return 0;
        }

        SharedPreferences pref = PushManager.getInstance().getApplication().getSharedPreferences("ping-interval", Context.MODE_PRIVATE);
        int r = pref.getInt(networkName + server, 0);
        InternalLog.debug(TAG, "get pref : networkName=" + networkName + ", server=" + server + ", interval=" + r);
        return r;
    }
}
