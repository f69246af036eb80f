/*
 * Handles share commands coming from a web page and keeps the page's latest share settings in the
 * shared EnvStore. onCommandWithJson routes one command code to share and another to
 * updateShareState, then always passes the call on to the base logic. updateShareState stores the
 * raw JSON only when isShow is 1 and clears it otherwise; onResume clears it too, and
 * loadStoredShareInfo with parseShareInfo turns the stored JSON back into a DJShareInfo. share
 * builds a DJShareInfo from the page's shareData and either opens a share dialog or shares
 * straight to one platform, reporting completion back to the page through JavaScript.
 */
package app.share.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.zaltatro.dj.shared.model.DJShareInfo;

import app.util.LogUtils;
import app.renrovo.web.logic.BaseWebLogic;
import app.renrovo.web.logic.CompositeWebLogic;
import app.web.bridge.host.WebHost;
import app.env.EnvStore;
import app.share.ShareDialogHelper;
import app.share.model.ShareCancelEvent;
import app.share.model.ShareCompleteEvent;
import app.share.model.ShareErrorEvent;
import app.share.model.ShareStatusListener;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHandler extends BaseWebLogic {

    public ShareHandler(WebHost host) {
        super(host);
    }


    // 150001 是保存分享数据的存储键
    public static DJShareInfo loadStoredShareInfo() {
        // The default empty string means nothing is stored, so the method returns null without
        // parsing.
        String info = EnvStore.getInstance().getStringValueWithDefault(150001, "");
        if (!TextUtils.isEmpty(info)) {
            return parseShareInfo(info);
        }
        return null;
    }

    @Override
    public String onCommandWithJson(int commandCode, String msg) {
        if (commandCode == 115) {
            // share is handed to runOnMain with the current context, whereas code 709 updates the
            // store directly on the calling thread.
            runOnMain(() -> share(getContext(),msg));
        } else if (commandCode == 709) {
            updateShareState(msg);
        }
        // Both handled codes still fall through to the base class, whose return value is what the
        // caller receives.
        return super.onCommandWithJson(commandCode, msg);
    }

    @Override
    public int[] getCommandCodes() {
        return CompositeWebLogic.CONTENT_COMMANDS;
    }

    public final void updateShareState(String fromJs) {
        try {
            JSONObject param = new JSONObject(fromJs);
            int isShow = param.optInt("isShow", 0);

            if (isShow == 1) {
                // The whole raw JSON is stored, not only shareInfo, so parseShareInfo later
                // re-checks isShow and reads shareInfo from it.
                EnvStore.getInstance().setStringValue(150001, fromJs);
            } else {//isShow 不为 1 都隐藏
                EnvStore.getInstance().setStringValue(150001, "");
            }
        } catch (JSONException e) {
            // On malformed JSON the stored value is left unchanged.
            LogUtils.handleException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing on every resume means a stored share only lasts until the host resumes again;
        // the page has to send it again for loadStoredShareInfo to find it.
        EnvStore.getInstance().setStringValue(150001, "");
    }

    public static DJShareInfo parseShareInfo(String fromJs) {
        try {
            JSONObject param = new JSONObject(fromJs);
            int isShow = param.optInt("isShow", 0);
            // getJSONObject throws when shareInfo is missing or not an object, which the catch
            // turns into a null result.
            JSONObject shareInfo = param.getJSONObject("shareInfo");

            final String linkUrl = shareInfo.optString("linkUrl");
            final String picUrl = shareInfo.optString("picUrl");
            final String content = shareInfo.optString("content");
            final String title = shareInfo.optString("title");

            // Fields are read before this check but used only when isShow is 1; any other value
            // returns null.
            if (isShow == 1) {
                DJShareInfo shareInfoObj = new DJShareInfo();
                shareInfoObj.webUrl = linkUrl;
                shareInfoObj.bitmapUrl = picUrl;
                shareInfoObj.content = content;
                shareInfoObj.title = title;
                return shareInfoObj;
            }

        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
        return null;
    }

    public void share(Context context, final String pFromJs) {
        // An empty or null message does nothing, and any failure below, including bad JSON or a
        // decode error, is only logged.
        if (!TextUtils.isEmpty(pFromJs)) {
            try {
                JSONObject param = new JSONObject(pFromJs);
                final String shareName = optStringField(param, "shareName");
                final String hash = optStringField(param, "hash");
                final String listId = optStringField(param, "listID");
                final String shareType = optStringField(param, "type");
                final String imgUrl = optStringField(param, "imgUrl");
                final String suid = optStringField(param, "suid");
                final String duration = optStringField(param, "duration");
                final String filename = optStringField(param, "filename");
                final String shareData = optStringField(param, "shareData");
                final String shareTitle = optStringField(param, "shareTitle");
                final String singerName = optStringField(param, "singerName");
                final String from = optStringField(param, "from");
                int needSkin = param.optInt("needSkin", 1);
                final boolean multiCB = param.has("multiCB");


                String coverUrl = URLDecoder.decode(imgUrl, "UTF-8");
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("PanBC", "内嵌页分享");
                }
                // Only share type "3" is acted on; every other type parses the fields and then
                // does nothing.
                if ("3".equals(shareType)) {
                    // shareData is itself a JSON string nested inside the message, so an empty or
                    // missing shareData makes this throw and ends the share.
                    JSONObject shareDataObj = new JSONObject(shareData);
                    // 分享内容都进行urldecode
                    final String linkUrl =
                            URLDecoder.decode(optStringField(shareDataObj, "linkUrl"),
                                    "UTF-8");
                    final String picUrl =
                            URLDecoder.decode(optStringField(shareDataObj, "picUrl"),
                                    "UTF-8");
                    // content and title are taken as sent, without URL decoding, unlike the two
                    // URLs above.
                    final String content = optStringField(shareDataObj, "content");
                    final String title = optStringField(shareDataObj, "title");
                    int platform_type = param.optInt("platform_type", 0);

                    DJShareInfo bean = new DJShareInfo();
                    bean.title = title;
                    bean.subtitleTitle = content;
                    bean.content = content;
                    bean.bitmapUrl = picUrl;
                    bean.webUrl = linkUrl;
                    bean.inShareType = 4;
                    // A platform_type of 0, a negative value or a missing key opens the dialog for
                    // the user to choose; a positive value shares directly to the code given by
                    // toPlatformCode.
                    if (platform_type <= 0) {


                        ShareDialogHelper.showShareDialog(context, bean, new ShareStatusListener.ShareStatusDelegate() {
                            @Override
                            public void onComplete(int result, ShareCompleteEvent event) {
                                super.onComplete(result, event);
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("status", 1);
                                    // Only completion is reported to the page, as
                                    // KgWebMobileCall.shareStatus({"status":1}); cancel and error
                                    // send nothing back.
                                    invokeBackToH5("javascript:KgWebMobileCall.shareStatus(" + object.toString() + ")");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        int code = toPlatformCode(platform_type);
                        // Unknown platform numbers map to -1 and are only logged, so nothing is
                        // shared, e.g. for platform_type 6.
                        if (code > 0) {
                            ShareDialogHelper.dispatchShare(context, bean, code, new ShareStatusListener.ShareStatusDelegate() {

                                @Override
                                public void onStart(int result) {
                                    super.onStart(result);

                                }

                                @Override
                                public void onCancel(int result, ShareCancelEvent event) {
                                    super.onCancel(result, event);
                                }

                                @Override
                                public void onComplete(int result, ShareCompleteEvent event) {
                                    super.onComplete(result, event);
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("status", 1);
                                        invokeBackToH5("javascript:KgWebMobileCall.shareStatus(" + object.toString() + ")");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(int result, ShareErrorEvent event) {
                                    super.onError(result, event);

                                }
                            });
                        } else {
                            LogUtils.error("share", "web传参有误，暂不支持该平台的分享, json=" + pFromJs);
                        }
                    }

                }
            } catch (Exception pE) {
                LogUtils.handleException(pE);

            }
        }
    }

    /**
     * Returns the string form of key, or an empty string when the key is absent or its text is
     * exactly null; it never returns null, so callers can pass the result straight on.
     */
    public static String optStringField(JSONObject jsonObject, String key) {
        String value = "";
        try {
            if (jsonObject.has(key)) {
                String field = jsonObject.getString(key);
                if ((field == null) || field.equals("null")) {

                } else {
                    value = field;

                }
            }
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
        return value;
    }


    /**
     * The mapping is not in order, e.g. 1 gives 102 and 2 gives 101; any value outside 1 to 5
     * gives -1.
     */
    public static int toPlatformCode(int code) {

        int code1 = -1;
        switch (code) {
            case 2:
                code1 = 101;
                break;
            case 3:
                code1 = 103;
                break;
            case 1:
                code1 = 102;
                break;
            case 4:
                code1 = 105;
                break;
            case 5:
                code1 = 104;
                break;
            default:
                break;
        }
        return code1;

    }
}
