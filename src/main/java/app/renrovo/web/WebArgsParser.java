/*
 * Turns a web page's launch Bundle into a PageConfig holding the URL, title, source page and
 * display flags. fromBundle does all the reading, and each value goes into PageConfig through a
 * static setter that stores it and returns it. The bundle must be non-null.
 */
package app.renrovo.web;

import android.os.Bundle;

public class WebArgsParser {

    /**
     * Defaults when a key is absent: menu, title menu and back arrow are true; web_activity, hide
     * title bar and full page are false; page_from is an empty string; title and the business-name
     * array are null.
     */
    public static PageConfig fromBundle(Bundle bundle) {
        PageConfig pageConfig = new PageConfig();
        PageConfig.setUrlHolder(pageConfig, new UrlHolder(bundle));

        PageConfig.setHasMenu(pageConfig, bundle.getBoolean("felxo_fragment_has_menu", true));
        PageConfig.setHasTitleMenu(pageConfig, bundle.getBoolean("felxo_fragment_has_title_menu", true));
        PageConfig.setWebActivity(pageConfig, bundle.getBoolean("web_activity"));
        PageConfig.setTitle(pageConfig, bundle.getString("web_title"));

        PageConfig.setPageFrom(pageConfig, bundle.getString("extra_key_page_from", ""));

        PageConfig.setShowTitleBackArrow(pageConfig, bundle.getBoolean("is_show_title_back_arrow", true));
        PageConfig.setHideTitleBar(pageConfig, bundle.getBoolean("is_hide_titlebar", false));
        // Either spelling of the hide-status-bar key turns it on. For example, only
        // extra_is_hide_statusbar set to true still gives true.
        PageConfig.setHideStatusBar(pageConfig, bundle.getBoolean("extra_is_hide_status_bar", false) || bundle.getBoolean("extra_is_hide_statusbar", false));
        bundle.getBoolean("EXTRA_FINISH_ON_LOAD_ERROR", false);
        PageConfig.setFullPage(pageConfig, bundle.getBoolean("extra_full_page", false));
        PageConfig.setBusinessNameOnResult(pageConfig, bundle.getIntArray("EXTRA_BUSINESS_NAME_ON_RESULT"));

        return pageConfig;

    }

    /**
     * Wraps the web_url string, which is null when the key is missing.
     */
    public static final class UrlHolder {
        public String url;

        public UrlHolder(Bundle bundle) {
            url = bundle.getString("web_url");
            bundle.getString("kg_flex_web_h5_pkg_pid");
            bundle.getString("kg_flex_web_h5_pkg_path");
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Plain holder filled by fromBundle, which always sets urlHolder before getUrl can rely on it.
     */
    public static final class PageConfig {

        public UrlHolder urlHolder;

        public String title;
        public String pageFrom;
        public boolean webActivity;
        public int[] businessNameOnResult;
        public boolean fullPage;
        public boolean hasMenu;
        public boolean hasTitleMenu;
        public boolean showTitleBackArrow;
        public boolean hideTitleBar;
        public boolean hideStatusBar;


        /**
         * Each static setter writes the field on inst and returns the value written, so a call can
         * also serve as an expression.
         */
        public static UrlHolder setUrlHolder(PageConfig inst, UrlHolder v) {
            inst.urlHolder = v;
            return v;
        }

        public static boolean setHasTitleMenu(PageConfig inst, boolean v) {
            inst.hasTitleMenu = v;
            return v;
        }

        public static boolean setWebActivity(PageConfig inst, boolean v) {
            inst.webActivity = v;
            return v;
        }

        public static boolean setShowTitleBackArrow(PageConfig inst, boolean v) {
            inst.showTitleBackArrow = v;
            return v;
        }

        public static boolean setHideTitleBar(PageConfig inst, boolean v) {
            inst.hideTitleBar = v;
            return v;
        }

        public static boolean setHideStatusBar(PageConfig inst, boolean v) {
            inst.hideStatusBar = v;
            return v;
        }

        public static boolean setFullPage(PageConfig inst, boolean v) {
            inst.fullPage = v;
            return v;
        }

        public static int[] setBusinessNameOnResult(PageConfig inst, int[] v) {
            inst.businessNameOnResult = v;
            return v;
        }

        public static String setPageFrom(PageConfig inst, String v) {
            inst.pageFrom = v;
            return v;
        }

        /**
         * Delegates to the holder and returns null when web_url was absent.
         */
        public String getUrl() {
            return urlHolder.getUrl();
        }

        public boolean isFullPage() {
            return fullPage;
        }

        public static boolean setHasMenu(PageConfig inst, boolean v) {
            inst.hasMenu = v;
            return v;
        }

        public String getTitle() {
            return this.title;
        }

        public static String setTitle(PageConfig inst, String v) {
            inst.title = v;
            return v;
        }

        public int[] getBusinessNameOnResult() {
            return businessNameOnResult;
        }

    }
}
