/*
 * Logs in against the loopback server through DataLoginRepository, by password and by SMS code.
 * Each reply's data is turned into a UserData with UserInfoResponePackage.parseDataPart and stored
 * in UserSession. The tests then check what UserSession, UserManager and CommonEnvManager report,
 * and that logout clears the session. They also check the messages for a refused code and an
 * unknown error code, and how GetKgUserInfo fills in a missing nickname. await and signIn are
 * public static so that other loopback tests can reuse them.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.mmkv.MMKV;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.entity.UserInfoResponePackage;
import com.zaltatro.dj.data.repository.DataLoginRepository;
import com.zaltatro.dj.data.response.GetKgUserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.env.CommonEnvManager;
import app.net.loopback.LoopbackServer;
import app.user.UserManager;
import f.j.d.net.bean.DataHttpInfo;
import retrofit2.Response;
import rx.Observable;

/**
 * Login by password and by SMS code through DataLoginRepository against the loopback server; the reply is read into a
 * user as the login pages do (UserInfoResponePackage.parseDataPart), kept by UserSession and read back; logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {
    /**
     * Kept from start so the tests can read the users and SMS codes the server holds.
     */
    private LoopbackServer server;

    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        MMKV.initialize(RuntimeEnvironment.getApplication()); // as KGDJApplication.attachBaseContext does
        server = LoopbackServer.start();
        UserSession.INSTANCE.logout(); // no session left from an earlier test
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    /** Waits for the reply, which ThreadSchedulerTransformer hands to the main thread. */
    public static <T> T await(Observable<T> observable) throws InterruptedException {
        // The callbacks fill atomic holders, because a lambda cannot assign a local; the loop
        // below polls them.
        AtomicReference<T> value = new AtomicReference<T>();
        AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        observable.subscribe(value::set, error::set);
        // Polls for up to ten seconds of wall time. Each pass idles the main looper so a reply
        // posted there is delivered, then sleeps 5 ms to let the request thread work. A null value
        // cannot be told apart from no reply and ends in the "no reply" failure.
        long end = System.currentTimeMillis() + 10000;
        while (value.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // An error from the observable is rethrown as an AssertionError with the error as its
        // cause, so the test fails on the network or parse error itself.
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        assertNotNull("no reply", value.get());
        return value.get();
    }

    /**
     * Needs a non-null body with no error. The data element is turned back into text for
     * JSONObject, parsed into an empty UserData and saved as the session user.
     */
    public static UserData signIn(Response<DataHttpInfo<JsonElement>> resp) throws Exception {
        DataHttpInfo<JsonElement> body = resp.body();
        assertFalse(body.hasError());
        UserData userData = UserData.newEmptyInstance();
        UserInfoResponePackage.parseDataPart(userData, new JSONObject(body.data.toString()));
        UserSession.INSTANCE.saveUser(userData);
        return userData;
    }

    @Test
    public void passwordAndSmsLoginKeepTheSessionAndLogoutDropsIt() throws Exception {
        assertFalse(UserSession.INSTANCE.isLoggedIn());

        UserData user = signIn(await(DataLoginRepository.INSTANCE.loginByPwd("djfan", "secret", null, null)));
        assertTrue(UserSession.INSTANCE.isLoggedIn());
        assertEquals(1001L, UserSession.INSTANCE.getUserId());
        assertEquals(server.data.users.get(1001L).token, UserSession.INSTANCE.getToken());
        // The same login is read back through UserManager and CommonEnvManager, so what saveUser
        // stores reaches them too.
        assertEquals(user.getToken(), UserManager.getInstance().getToken());
        assertEquals(1001L, CommonEnvManager.getUserId());
        assertEquals("DJ Fan", UserSession.INSTANCE.getCurrentUserInfo().nickname);

        UserSession.INSTANCE.logout();
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        assertNull(UserSession.INSTANCE.getCurrentUserInfo());

        // The code is sent first and then read from the server's smsCodes, so the login uses the
        // code the server issued for that number; it signs in the same user 1001.
        assertTrue(await(DataLoginRepository.INSTANCE.sendMsgCode("13800138000", 1)).isStatusSuccess());
        signIn(await(DataLoginRepository.INSTANCE.loginByMsg("13800138000", server.data.smsCodes.get("13800138000"), null)));
        assertEquals(1001L, UserSession.INSTANCE.getUserId());
        assertEquals(server.data.users.get(1001L).token, UserSession.INSTANCE.getToken());
    }

    /** What the login page shows for a refused SMS login, and user info replies that leave fields out. */
    @Test
    public void refusedSmsLoginKeepsNoSessionAndPartialUserInfoFallsBackToTheSession() throws Exception {
        // No code was sent in this test, so the server refuses the login. The error code maps to a
        // specific message, while an unknown code such as 99999 gets the general login failure
        // text.
        DataHttpInfo<JsonElement> refused = await(DataLoginRepository.INSTANCE.loginByMsg("13800138000", "123456", null)).body();
        assertTrue(refused.hasError());
        assertEquals("验证码错误", UserSession.INSTANCE.getErrorMessage(refused.getErrorCode()));
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        assertEquals("登录失败", UserSession.INSTANCE.getErrorMessage(99999));

        // The sign-in puts a user with a nickname in the session; the reply below omits the
        // nickname, while its uid and sex are read from the reply itself.
        signIn(await(DataLoginRepository.INSTANCE.loginByPwd("djfan", "secret", null, null)));
        JSONObject data = new JSONObject().put("userid", "1001").put("sex", 2) // no nickname
                .put("wechat", "").put("qq", "").put("hobby", "").put("company", "").put("school", "").put("often_appear", "")
                .put("marital_status", 0).put("city_id", 0).put("province_id", 0).put("contact_status", 0).put("risk", 0);
        GetKgUserInfo info = new Gson().fromJson(new JSONObject().put("status", 1).put("data", data).toString(), GetKgUserInfo.class);
        assertEquals("1001", info.getData().getUid());
        assertEquals("DJ Fan", info.getData().getNickName()); // left out: the signed-in user's
        assertEquals(2, info.getData().getSex());
    }
}
