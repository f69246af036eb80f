/*
 * Runs one avatar HTTP call and packages the outcome. It builds a response parser, turns on the
 * parser's extended-info mode when the rollout applies and the payload has a positive mixSongId,
 * runs a legacy HTTP client with the request and parser, and returns the parser's result code, the
 * client's finish response, and the parsed author entities and albums together. Whether an
 * exception escapes is chosen by the caller.
 */
package app.avatar.remote;

import com.zaltatro.framework.avatar.entity.AvatarPathEntity;

import app.avatar.display.model.AvatarBundle;
import app.avatar.display.model.AvatarState;
import app.config.ListenConfigKeys2;
import app.config.MainConfigManager;
import app.env.CommonEnvManager;
import app.exception.ExceptionReporter;
import network.client.HttpClient;
import network.client.NetworkResponse;

import java.util.ArrayList;

public class AvatarRequestExecutor {


    /**
     * Buckets users by userId % 100 against a configured percent that defaults to 100; e.g.
     * percent 30 enables users whose remainder is 0 to 29, while percent 100 enables every user,
     * since the remainder never exceeds 99.
     */
    public static boolean isRolloutEnabled() {
        int percent = MainConfigManager.getInstance().getInt(ListenConfigKeys2.albumExtendInterfacePercent, 100);
        long userId = CommonEnvManager.getUserId();
        if (percent > (userId % 100)) {
            return true;
        }
        return false;
    }

    public static AvatarBundle execute(AvatarState state, ExceptionReporter reporter, boolean needThrow) throws Exception {
        // Stays -1 when the call throws and needThrow is false, which lets callers tell a failed
        // call from a parsed result.
        int resultCode = -1;
        AvatarResponseParser parser = new AvatarResponseParser(reporter, state.isValid, false);
        if (state.payload != null && isRolloutEnabled()) {
            long mixSongId = state.payload.optLong("mixSongId");
            // Only sets the flag when the payload exists and the rollout passes; the parser
            // repeats the rollout check inside setLocalScan.
            parser.setLocalScan(mixSongId > 0);
        }
        HttpClient httpClient = HttpClient.createLegacy();
        httpClient.setUrlListener(reporter.getUrlListener());
        NetworkResponse response;
        try {
            // Only a positive status overrides the client's retry count; 0 or less keeps the
            // client default.
            if (state.status > 0) {
                httpClient.setRetryCount(state.status);
            }
            httpClient.execute(new AvatarRequest(state.payload), parser);
            resultCode = parser.getResultCode();
        } catch (Exception e) {
            if (needThrow) {
                throw e;
            }
        } finally {
            // finish runs in finally so the response is collected even when the call throws; with
            // needThrow set the exception still propagates afterwards.
            response = httpClient.finish();
        }
        return new AvatarBundle(resultCode, response, parser.entities, parser.getAlbums());
    }
}
