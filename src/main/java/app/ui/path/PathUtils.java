/*
 * Builds and looks up backslash-separated view path strings stored as view tags.
 */
package app.ui.path;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.studio.autoupdate.R;

import app.util2.ValueUtils;

public class PathUtils {

    /**
     * Trims append and joins it after src with a backslash, or uses it alone when src is empty;
     * for example, ("home", " list ") gives home\list. An empty append returns src unchanged. An
     * all-space append trims to nothing but still adds the separator.
     */
    public static String joinPath(String src, String append) {
        StringBuilder sb = new StringBuilder(ValueUtils.stringOrEmpty(src));
        if (!TextUtils.isEmpty(append)) {
            append = append.trim();
            if (sb.length() <= 0) {
                sb.append(append);
            } else {
                sb.append("\\");
                sb.append(append);
            }
        }
        return sb.toString();
    }

    /**
     * 返回view上记录的路径标签，没有时向上查找父view
     */
    public static String getViewPath(View view) {
        if (view == null) {
            return "";
        }
        // An own view_path tag wins, even on a FragmentViewBase. Otherwise the walk climbs the
        // parents and stops at a FragmentViewBase, at a view tagged view_path_ignore, or at the
        // root. The tags must hold a String and a Boolean, or the casts throw.
        String key = (String) view.getTag(R.id.view_path);
        if (key != null) {
            return key;
        }
        if (view instanceof FragmentViewBase) {
            return "";
        }
        Boolean ignore = (Boolean) view.getTag(R.id.view_path_ignore);
        if (ValueUtils.unboxBoolean(ignore)) {
            return "";
        }
        ViewParent parent = view.getParent();
        if (view.getParent() instanceof View) {
            return getViewPath((View) parent);
        }
        return "";
    }
}
