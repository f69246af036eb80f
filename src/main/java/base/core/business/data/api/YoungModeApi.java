package base.core.business.data.api;

import com.zaltatro.dj.business.settings.youngmode.YouthModeData;

import app.dj.youthmode.YouthModeApi;
import f.j.d.net.bean.HttpResponse2;
import rx.Observable;

/**
 * Young-mode requests of the young-mode page, handed on to YouthModeApi.
 */
public class YoungModeApi {

    /** The user's young-mode state and whether a password is set. */
    public static Observable<HttpResponse2<YouthModeData>> fetchYoungModeStatus() {
        return YouthModeApi.INSTANCE.checkStatus();
    }

    /** Switches young mode on (1) or off (0), checked against password. */
    public static Observable<HttpResponse2<YouthModeData>> toggleYoungMode(int status, String password) {
        return YouthModeApi.INSTANCE.setStatus(status, password);
    }
}
