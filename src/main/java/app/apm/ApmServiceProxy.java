/*
 * Forwards each APM record call to the ApmStatisticsService returned by ApmStatisticsManager.
 * RemoteException is caught in every method, so a failure prints a stack trace and never reaches
 * the caller. Each wrapper calls a differently named service method: recordStep calls
 * onEndLoadViews, recordPause calls onStartLoadViews, recordResume calls onEndRequest,
 * recordFinish calls onStart, recordStart calls onStartRequest2, recordFail calls onStartRequest
 * and recordTime calls onEnd.
 */
package app.apm;

import android.os.RemoteException;

import com.zaltatro.common.apm.ApmDataEnum;

public class ApmServiceProxy {

    /**
     * The service is looked up again on every call; it is not cached here.
     */
    public static ApmStatisticsService getService() {
        return ApmStatisticsManager.getInstance();
    }

    /**
     * seconds is passed through unchanged. When the call comes through ApmTimer, a -2 has already
     * been replaced with elapsedRealtime.
     */
    public static void recordStep(ApmDataEnum dataEnum, long seconds) {
        try {
            getService().onEndLoadViews(dataEnum, seconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void recordPause(ApmDataEnum dataEnum, long seconds) {
        try {
            getService().onStartLoadViews(dataEnum, seconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void recordResume(ApmDataEnum dataEnum, long seconds) {
        try {
            getService().onEndRequest(dataEnum, seconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void recordFinish(ApmDataEnum dataEnum, long seconds) {
        try {
            getService().onStart(dataEnum, seconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void recordStart(ApmDataEnum dataEnum, long seconds) {
        try {
            getService().onStartRequest2(dataEnum, seconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void recordFail(ApmDataEnum dataEnum, long seconds) {
        try {
            getService().onStartRequest(dataEnum, seconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void recordTime(ApmDataEnum dataEnum, long seconds) {
        try {
            getService().onEnd(dataEnum, seconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags go to putKeyValue and the success flag goes to setSuccess; neither one involves a time
     * value.
     */
    public static void recordTag(ApmDataEnum dataEnum, String key, String value) {
        try {
            getService().putKeyValue(dataEnum, key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void recordFlag(ApmDataEnum dataEnum, boolean isSuccess) {
        try {
            getService().setSuccess(dataEnum, isSuccess);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
