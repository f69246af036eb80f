/*
 * Checks the login calls of LoginApi against the loopback server, each made blocking through the
 * primary Retrofit client. An SMS code login sends a code, reads the code the server stored for
 * the mobile, and is refused with a wrong code. With the right code it returns a session whose
 * token getUnionVip accepts, and the same code is refused a second time. A password login refuses
 * an empty password field and an unknown user, and a later login of the same user makes the
 * earlier token invalid.
 */
package app.dj.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltatro.common.base.KGCommonApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.net.loopback.AccountEndpoints;
import app.net.loopback.LoopbackServer;
import app.net.sign.RetrofitHolder;
import f.j.d.net.bean.DataHttpInfo;
import retrofit2.Response;

/**
 * The login calls of LoginApi, made through RetrofitHolder's client against the loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginApiLoopbackTest {
    private LoopbackServer server;
    private LoginApi api;

    @Before
    public void setUp() {
        // The common application is built around Robolectric's application before the server and
        // the API service are set up; its arguments are passed as they stand.
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        // Kept so a test can read the server's data, such as the SMS code it stored for a mobile.
        server = LoopbackServer.start();
        api = RetrofitHolder.getPrimary().createService(LoginApi.class);
    }

    @After
    public void tearDown() {
        // Stopped after each test, so the next setUp starts it again.
        LoopbackServer.stop();
    }

    /**
     * Reads the arguments as key, value pairs: params("mobile", "13800138000", "code", "1") gives
     * {mobile=13800138000, code=1}. An odd count throws at keyValues[i + 1], and a repeated key
     * keeps its last value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Calls getUnionVip with a fixed "djmusic" argument and returns the body as a JSON object; the
     * tests read "status" (1 when the token is accepted) or "error_code".
     */
    private JsonObject unionVip(long userId, String token) {
        Response<JsonElement> vip = api.getUnionVip(userId, "djmusic", token).toBlocking().single();
        return vip.body().getAsJsonObject();
    }

    @Test
    public void smsCodeLoginGivesASessionTheServerKnows() {
        String mobile = "13800138000";
        DataHttpInfo<Object> sent = api.sendMobileCode(params("mobile", mobile)).toBlocking().single();
        assertTrue(sent.isStatusSuccess());
        // The server keeps the code under the mobile it was sent to.
        String code = server.data.smsCodes.get(mobile); // what the phone received

        // Picks a code that cannot match: "111111" when the real code is "000000", otherwise
        // "000000".
        DataHttpInfo<JsonElement> wrong = api.loginByVerifyCode(params("mobile", mobile, "code", "000000".equals(code) ? "111111" : "000000"))
                .toBlocking().single().body();
        assertFalse(wrong.isStatusSuccess());
        assertEquals(AccountEndpoints.ERR_BAD_CODE, wrong.getErrorCode());

        DataHttpInfo<JsonElement> login = api.loginByVerifyCode(params("mobile", mobile, "code", code)).toBlocking().single().body();
        assertTrue(login.isStatusSuccess());
        JsonObject session = login.data.getAsJsonObject();
        assertEquals(1001L, session.get("userid").getAsLong());
        String token = session.get("token").getAsString();
        // The token from this login is accepted for user 1001.
        assertEquals(1, unionVip(1001L, token).get("status").getAsInt());

        // the code served once
        assertFalse(api.loginByVerifyCode(params("mobile", mobile, "code", code)).toBlocking().single().body().isStatusSuccess());
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndReplacesTheSession() {
        // An empty "p2" is refused with ERR_PARAMS, and a user the server doesn't know is refused
        // with ERR_NO_USER.
        DataHttpInfo<JsonElement> empty = api.loginByPassword(params("username", "djfan", "p2", "")).toBlocking().single().body();
        assertFalse(empty.isStatusSuccess());
        assertEquals(AccountEndpoints.ERR_PARAMS, empty.getErrorCode());
        DataHttpInfo<JsonElement> unknown = api.loginByPassword(params("username", "nobody", "p2", "x")).toBlocking().single().body();
        assertEquals(AccountEndpoints.ERR_NO_USER, unknown.getErrorCode());

        // Two successive logins of the same user, each reading the token from the session.
        String first = api.loginByPassword(params("username", "djfan", "p2", "x")).toBlocking().single().body()
                .data.getAsJsonObject().get("token").getAsString();
        String second = api.loginByPassword(params("username", "djfan", "p2", "x")).toBlocking().single().body()
                .data.getAsJsonObject().get("token").getAsString();
        // Each login issues a new token, and only the latest is accepted: the first now gets
        // ERR_BAD_TOKEN.
        assertNotEquals(first, second);
        assertEquals(AccountEndpoints.ERR_BAD_TOKEN, unionVip(1001L, first).get("error_code").getAsInt());
        assertEquals(1, unionVip(1001L, second).get("status").getAsInt());
    }
}
