/*
 * Builds the shared parameter table for POST API requests from the app version and the current
 * login state. The constructor fills the inherited mParams with appid, clientver, userid, token
 * and vip, so subclasses start from these before adding their own entries. getRequestType reports
 * POST and getGetRequestParams returns an empty string, so no parameters go into a query string.
 */
package request;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.musicfees.mediastore.entity.Sourse;

import app.env.CommonEnvManager;
import app.user.model.LoginInfo;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import network.client.request.ApiRequest;
import network.client.DownloadTask2;

import java.util.Hashtable;

public abstract class BaseRequest extends ApiRequest implements DownloadTask2.RequestListener {
    public Sourse source;

    public Context context;
    public long userId;

    public static int typeCode3 = 3;

    public static int typeCode4 = 4;

    public static int typeCode5 = 5;

    public static int typeCode6 = 6;
    public static int typeCode7 = 7;
    public static int typeCode8 = 8;
    public static int typeCode9 = 9;
    public static int typeCode10 = 10;
    public static int typeCode11 = 11;


    /**
     * Stays false unless a non-null source supplies a value in the constructor.
     */
    public boolean doNotCheckIp;

    /**
     * Passes a null source, so doNotCheckIp keeps its default of false.
     */
    public BaseRequest() {
        this(null, false);
    }

    public BaseRequest(Sourse source, boolean c) {
        this.source = source;
        context = KGCommonApplication.getContext();

        // Starting at 0 means a NumberFormatException from getVersionCode still leaves appid set
        // to 0.
        long appid = 0;
        try {
            appid = DeviceUtils.getVersionCode();
        } catch (NumberFormatException e) {
            LogUtils.handleException(e);
        }

        int clientver = SystemUtils.getAppVersionCode(context);
        SystemUtils.getHashedDeviceId(context);
        long mid = System.currentTimeMillis() / 1000;

        LoginInfo info = CommonEnvManager.getUserInfo();

        mParams = new Hashtable<String, Object>();
        mParams.put("appid", appid);
        mParams.put("clientver", "" + clientver);
        // Both branches write the same three keys, so logged-out requests carry userid 0, an empty
        // token and vip 0.
        if (CommonEnvManager.isLoggedIn()) {
            // The userId field is set only here and stays 0 for logged-out users.
            userId = info.userId;
            mParams.put("userid", userId);
            mParams.put("token", info.token);
            mParams.put("vip", CommonEnvManager.getStoredUserType());
        } else {
            mParams.put("userid", 0);
            mParams.put("token", "");
            mParams.put("vip", 0);
        }
        if (source != null) {
            doNotCheckIp = source.isDoNotCheckIP();
        }

    }

    @Override
    public void checkIp() throws Exception {
        if (doNotCheckIp) {
            return;
        }

    }

    @Override
    public String getRequestType() {
        return "POST";
    }

    @Override
    public String getGetRequestParams() {
        return "";
    }

}
