/*
 * Routes ACTION_VIEW intents whose data starts with the app's scheme prefix. When the URI has an
 * encoded path, its prefix selects the mine tab, the invite dialog or passcode handling. Without a
 * path, the URI is url-decoded and sent to guidance tracking when action is guidance, and
 * otherwise passed in raw form to H5IntentHandler. The IntentResult passed in collects flags such
 * as the login-guide block.
 */
package app.fragment.intent;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.dj.business.mine.MimeHomeFragment;

import app.zalberex.net.PasscodeHelper;
import app.pelsabex.GuidanceTrackHelper;
import app.mine.invite.InviteDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * H5 内联 deep link 路由协调器。
 *
 * <p>按路径分发，无路径时交给 {@link H5IntentHandler}（cmd 命令分发）。</p>
 */
public class DeepLinkRouter {

    /** 判断 intent 是否是 deep link（H5 内联 url scheme） */
    public static boolean isDeepLink(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        // A null data URI returns false before toString is reached.
        return Intent.ACTION_VIEW.equals(action) && data != null
                && data.toString().startsWith("djplayer://start.dj.example");
    }

    /** 处理 deep link intent 数据 */
    public static void routeIntent(Intent intent, IntentResult ctx) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        routeUri(data, ctx);
    }

    /** 路由 URI */
    public static void routeUri(Uri uri, IntentResult ctx) {
        String encodedPath = uri.getEncodedPath();
        if (encodedPath != null && !TextUtils.isEmpty(encodedPath)) {
            // Paths are matched by prefix, so extra segments after /navigate/mine, /invite or
            // /kudjpass still route to the same branch.
            if (encodedPath.startsWith("/navigate/mine")) {
                MimeHomeFragment.gotoMineTab();
            } else if (encodedPath.startsWith("/invite")) {
                Uri deep = decodeUri(uri);
                String action = deep.getQueryParameter("action");
                String nickName = deep.getQueryParameter("nickname");
                String code = deep.getQueryParameter("code");
                // The dialog opens only for action=invite with a non-empty code; only then is the
                // login-guide block flag set for whoever reads the returned IntentResult.
                if ("invite".equals(action) && !TextUtils.isEmpty(code)) {
                    InviteDialogHelper.onInviteClicked(nickName, code);
                    ctx.putBoolean("KEY_BLOCK_LOGIN_GUIDER", true);
                }
            }
            else if (encodedPath.startsWith("/kudjpass")) {
                // The passcode handler receives the still-encoded path.
                PasscodeHelper.extractAndHandle(encodedPath);
            }
        } else {
            Uri decoded = decodeUri(uri);
            if (decoded == null) decoded = uri;
            String action = decoded.getQueryParameter("action");
            if ("guidance".equals(action)) {
                GuidanceTrackHelper.handleGuidanceUri(decoded);
            } else {
                H5IntentHandler.handleUri(uri, ctx);
            }
        }
    }

    /** 解码 URI（url-decode） */
    public static Uri decodeUri(Uri uri) {
        try {
            // The whole URI string is decoded before query parameters are read, so an encoded %26
            // inside a value becomes a real separator. If the charset is unsupported, the original
            // uri is returned.
            String url = URLDecoder.decode(uri.toString(), "UTF-8");
            return Uri.parse(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return uri;
    }
}
