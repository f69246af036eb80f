/*
 * Handles numbered commands from a web page for one fragment: rebuilding the header menu, showing
 * toasts, reporting screen metrics, styling the title bar and setting its text. onCommandWithJson
 * picks a handler by number; the metrics and style handlers return JSON, and the others run for
 * their effects. Header changes go through the shared TitleBarController. Menu clicks come back
 * through MenuActionHandler, or as script sent to the page by invokeBackToH5.
 */
package app.renrovo.web.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;

import app.crypto.Base64Codec;
import app.util.LogUtils;
import f.j.b.v.log.StringUtils2;
import app.framework.util.ViewUtil;
import app.util.ToastUtils;
import app.util3.DensityUtil;
import app.renrovo.web.MenuActionHandler;
import app.renrovo.web.MenuItem2;
import app.renrovo.web.TitleBarController;
import app.web.bridge.host.WebHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebLogic定义可以被WebView处理的指令
 */
public class WebLogic extends BaseWebLogic {

    public DJBaseFragment fragment;
    public TitleBarController titleBarController;

    public WebLogic(DJBaseFragment fragment, WebHost host, TitleBarController controller) {
        super(host);
        this.fragment = fragment;
        this.titleBarController = controller;
    }

    @Override
    public String onCommandWithJson(int cmd, String json) {
        // Cases that break still end at super.onCommandWithJson, so they reply with an empty
        // string. Only 231 and 232 return their own JSON, and unknown numbers go straight to the
        // base log.
        switch (cmd) {
            case 192:
                updateMenu(json);
                break;
            case 995:
                showToast(json);
                break;
            case 128:
                onStatusUpdate(json);
                break;
            case 231:
                return getDeviceMetrics();
            case 232:
                return setTitleBarStyle(json);
            case 166:
            case 602:
                setTitleText(json);
                break;
        }

        return super.onCommandWithJson(cmd, json);
    }

    /**
     * Maps page menu types to MenuActionHandler types: 1 share (4), 2 refresh (0), 3 open in
     * browser (1), 4 copy link (2). A non-empty title from the page replaces the string resource.
     * Any other type gives null, and updateMenu skips it.
     */
    public MenuItem2 createMenuItem(int type, String title) {
        switch (type) {
            case 1:
                return new MenuItem2(4, R.string.pop_rightmenu_share, R.drawable.svg_kg_common_btn_share, title);
            case 2:
                return new MenuItem2(0, R.string.web_menu_refresh, R.drawable.svg_kg_common_menu_ic_refresh_playlist, title);
            case 3:
                return new MenuItem2(1, R.string.web_menu_out_open_url, R.drawable.svg_kg_common_ic_menu_bowser, title);
            case 4:
                return new MenuItem2(2, R.string.web_menu_copy_url, R.drawable.svg_kg_common_ic_copy_link, title);
        }
        return null;
    }

    @Override
    public int[] getCommandCodes() {
        return CompositeWebLogic.GENERAL_COMMANDS;
    }

    /**
     * Replies {"status":1} once every key present has been applied. It replies with an empty
     * string when there is no controller or anything throws, and steps applied before a failure
     * stay applied.
     */
    public String setTitleBarStyle(String json) {
        String result = "";
        TitleBarController tb = this.titleBarController;
        if (tb == null) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int isFullScreen = jsonObject.optInt("isFullScreen", 0);
            // This step runs on every call, so a request without isFullScreen, or any request
            // below KITKAT, shows the title bar.
            if (isFullScreen == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ///隐藏自定义标题
                tb.hideTitleBar();
            } else {
                //显示自定义标题
                tb.showTitleBar();
            }
            // updateTitleBar comes after the hide or show above: both go through runOnUiThread, so
            // they run or queue in this order and isHideTitleBar wins. A missing isShowArrow means
            // no arrow.
            if (jsonObject.has("isHideTitleBar")) {
                //是否隐藏标题栏
                boolean isHideTitleBar = jsonObject.optInt("isHideTitleBar", 0) == 1 ? true : false;
                //是否显示返回键箭头
                boolean isShowArrow = jsonObject.optInt("isShowArrow", 0) == 1 ? true : false;
                tb.updateTitleBar(isHideTitleBar, isShowArrow);
            }
            if (jsonObject.has("backgroundColor")) {
                int backgroundColor = 0;
                int backgroundOpacity = 100;
                float opacity = 1f;
                String color = jsonObject.optString("backgroundColor");
                backgroundOpacity = jsonObject.optInt("backgroundOpacity", 100);
                // Alpha is the percent scaled to 0 to 255 and truncated. For example, colour
                // 3366FF at opacity 50 gives 127.5, so alpha is 0x7F and the result is 0x7F3366FF.
                opacity = backgroundOpacity * 255f / 100f;
                // The colour must be bare hex without #. Eight digits such as FF3366FF exceed int
                // range and throw, which ends with an empty reply; the mask keeps only the low 24
                // bits.
                backgroundColor = Integer.valueOf(color, 16) & (0xffffff);
                int alpha = (int) opacity;
                backgroundColor |= alpha << 24;
                final int bgColor = backgroundColor;
                // setBackgroundColor2 does not switch threads, so it is wrapped here. It also
                // saves the current background for a later resetTitleBg.
                runOnMain(() -> tb.setBackgroundColor2(bgColor));
            }
            if (jsonObject.has("fontColor")) {
                int fontColor = 0;
                int fontOpacity = 100;
                float opacity = 1f;
                String color = jsonObject.optString("fontColor");
                fontOpacity = jsonObject.optInt("fontOpacity", 100);
                opacity = fontOpacity * 255f / 100f;
                fontColor = Integer.valueOf(color, 16) & (0xffffff);
                int alpha = (int) opacity;
                fontColor |= alpha << 24;
                // setTitleColor moves to the UI thread by itself, so no runOnMain is needed here.
                tb.setTitleColor(fontColor);
            }
            // 返回按钮颜色
            if (jsonObject.has("backBtnColor")) {
                int color = 0;
                int colorOpacity = 100;
                float opacity = 1f;
                String colorHex = jsonObject.optString("backBtnColor");
                colorOpacity = jsonObject.optInt("backBtnOpacity", 100);
                opacity = colorOpacity * 255f / 100f;
                color = Integer.valueOf(colorHex, 16) & (0xffffff);
                int alpha = (int) opacity;
                color |= alpha << 24;
                tb.setMenuColor(color);
            }
            // 状态栏模式
            if (jsonObject.has("statusBarMode")) {
                int statusBarMode = jsonObject.optInt("statusBarMode");
                // Only mode 1 means light. A mode of 0, any other number, or a non-numeric value
                // gives false.
                boolean isLight = statusBarMode == 1 ? true : false;
                tb.setStatusBarMode(isLight);
            }

            if (jsonObject.has("resetTitleBg")) {
                int resetTitleBg = jsonObject.optInt("resetTitleBg", 0);
                // Only the value 1 restores the background saved by the last backgroundColor
                // request.
                if(resetTitleBg==1) {
                    runOnMain(() -> {
                        titleBarController.restoreBackground();
                    });
                }
            }

            //返回 h5 成功
            JSONObject status = new JSONObject();
            status.put("status", 1);

            result = status.toString();

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A missing title key sets an empty title. Malformed JSON is logged and leaves the title as it
     * was.
     */
    public void setTitleText(String json) {
        try {
            JSONObject root = new JSONObject(json);
            String title = root.optString("title");
            titleBarController.setTitle(title);

        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }

    //关于设备属性获取
    public String getDeviceMetrics() {

        // The reply holds status 1, the status and title bar heights in pixels and in dp, and the
        // display density. Below KITKAT both heights stay 0, and any exception gives an empty
        // string rather than partial JSON.
        String result = "";
        try {
            int statusBarHeight = 0;
            int titleBarHeight = 0;
            JSONObject deviceMetrics = new JSONObject();
            deviceMetrics.put("status", 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBarHeight = ViewUtil.getStatusBarHeight(KGCommonApplication.getContext());
                titleBarHeight = getAppContext().getResources().getDimensionPixelOffset(R.dimen.common_title_bar_height);
            }
            deviceMetrics.put("statusBarHeight", statusBarHeight);
            deviceMetrics.put("titleBarHeight", titleBarHeight);
            deviceMetrics.put("dpStatusBarHeight", DensityUtil.pxToDip(KGCommonApplication.getContext(), statusBarHeight));
            deviceMetrics.put("dpTitleBarHeight", DensityUtil.pxToDip(KGCommonApplication.getContext(), titleBarHeight));
            deviceMetrics.put("dp", KGCommonApplication.getContext().getResources().getDisplayMetrics().density);

            result = deviceMetrics.toString();

        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * Always replaces the whole menu: invalid JSON or a missing list still ends with setMenuItems
     * on an empty list, which clears it. A JSON error in a later entry stops the loop but keeps
     * the entries built before it.
     */
    public void updateMenu(String json) {
        List<MenuItem2> menuItems = new ArrayList<>();
        MenuItem2 menuItem;
        try {
            JSONObject root = new JSONObject(json);
            JSONArray items = root.optJSONArray("list");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                int type = obj.optInt("type");
                String title = obj.optString("title");
                boolean isRed;
                String redText;
                String icon;
                int fontSize = obj.optInt("title_size", 0);
                // Type 6 is an entry the page defines, stored as type 7. The click callback below
                // sends it back as script rather than to MenuActionHandler.
                if (type == 6) {
                    icon = obj.optString("icon");
                    Bitmap bitmap = null;

                    if (!StringUtils2.isEmpty(icon)) {
                        // strip a data-URI prefix before decoding
                        int base64Offset = icon.indexOf(";base64,");
                        // For a data URI, only the text after ;base64, is kept; a bare base64
                        // string is decoded as it is.
                        if(base64Offset>=0) {
                            icon = icon.substring(base64Offset + ";base64,".length(), icon.length());
                        }
                        byte[] data = Base64Codec.decode(icon);
                        // BitmapFactory returns null for bytes it cannot decode, which leaves the
                        // item without an icon image.
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        menuItem = new MenuItem2(7, title, bitmap, fontSize);
                    } else {
                        // Without an icon, the constructor taking type, int, text and int is used,
                        // with a transparent colour resource as iconRes.
                        menuItem = new MenuItem2(7, R.color.transparent, title, fontSize);
                    }
                    menuItem.setCallbackName(obj.optString("callbackName"));
                } else {
                    menuItem = createMenuItem(type, title);
                }
                if (menuItem != null) {
                    isRed = obj.optInt("is_red", 0) == 1;
                    redText = obj.optString("red_text", "");
                    menuItem.setRedDot(isRed, redText);
                    // index is the entry's position in the JSON list, skipped entries included.
                    // For example, an unknown first entry makes the next kept item index 1.
                    menuItem.index = i;
                    menuItems.add(menuItem);
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        // Built on the main thread because setMenuItems touches views. One handler serves every
        // item in this menu.
        runOnMain(() -> {
            try {
                MenuActionHandler handler = new MenuActionHandler(fragment, this);
                TitleBarController.MenuItemCallback cb = item -> {
                    if (item.type == 7) {
                        // The callback name is appended as it is, with no argument list added the
                        // way callJs adds one.
                        invokeBackToH5("javascript:" + item.callbackName);
                    } else {
                        handler.handleItem(item);
                    }
                };

                getTitleBarController().setMenuItems(menuItems, cb);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        });

    }

    public void showToast(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String msg = obj.optString("msg");
            int len = obj.optInt("type");
            // type 1 means a long toast; a missing type or any other value gives a short one. An
            // empty msg shows nothing.
            boolean isLong = len == 1;
            if (!StringUtils2.isEmpty(msg)) {
                runOnMain(() -> {
                    if (isLong) {
                        ToastUtils.showLongText(getContext(), msg);
                    } else {
                        ToastUtils.makeShortText(getContext(), msg);
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String onCommand(int cmd) {
        // Only 231 is answered without a payload; every other number gets the base empty reply.
        if (cmd != 231) {
            return super.onCommand(cmd);
        }
        return getDeviceMetrics();
    }

    public final TitleBarController getTitleBarController() {
        return titleBarController;
    }

    public final void onStatusUpdate(String json) {

    }
}
