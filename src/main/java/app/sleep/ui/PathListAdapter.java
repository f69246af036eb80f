/*
 * Fills a folder list in which each row's text comes from the strings given to the superclass. A
 * parallel paths list, read at the same position, decides each row's enabled state and badge. Rows
 * reuse a ViewHolder kept in the view tag. On API 19 and later, a row under the external storage
 * path stays enabled. A row under an excluded prefix, matched without regard to case, is disabled
 * and badged. All other rows are enabled.
 */
package app.sleep.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.widget.AbstractKGAdapter;
import com.zaltatro.dj.R;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class PathListAdapter extends AbstractKGAdapter<String> {

    public class ViewHolder {
        public View divider;
        public KGUIImageView icon;
        public View lastDivider;
        public TextView title;
        public TextView badge;
    }

    public Context context;

    public boolean showFirstIcon;

    /**
     * Indexed by row position in getView on API 19 and later, so it needs an entry for every
     * adapter item.
     */
    public List<String> paths;

    /**
     * Stays null until setExcludedPrefixes is called; startsWithAny then returns false, so no row
     * is badged.
     */
    public HashSet<String> excludedPrefixes;
    /**
     * Read once at construction; a row starting with it is enabled and unbadged even if it also
     * matches an excluded prefix.
     */
    public String currentPrefix;

    public PathListAdapter(Context context, ArrayList<String> fullPaths, ArrayList<String> paths,
            boolean showFirstIcon) {
        super(fullPaths);
        this.context = context;
        this.showFirstIcon = showFirstIcon;
        this.currentPrefix = SystemUtils.getExternalStoragePath();
        this.paths = paths;
    }

    public void setExcludedPrefixes(HashSet<String> hashSet) {
        this.excludedPrefixes = hashSet;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;

        // Only a new row inflates the layout and looks up its children; a recycled row gets its
        // cached holder back from the tag.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater"))
                    .inflate(R.layout.bpc, null);
            holder = new ViewHolder();
            holder.icon = (KGUIImageView) view.findViewById(R.id.czh);
            holder.title = (TextView) view.findViewById(R.id.czl);
            holder.badge = (TextView) view.findViewById(R.id.nj4);
            holder.divider = view.findViewById(R.id.czc);
            holder.lastDivider = view.findViewById(R.id.czd);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(getItem(position));

        // With showFirstIcon, position 0 gets the home icon and every other row gets the folder
        // icon; without it, all rows get the folder icon.
        if (this.showFirstIcon) {
            if (position == 0) {
                holder.icon.setImageResource(R.drawable.djym_txt_icon_home);
            } else {
                holder.icon.setImageResource(R.drawable.djym_txt_icon_folder);
            }
        } else {
            holder.icon.setImageResource(R.drawable.djym_txt_icon_folder);
        }

        // Only the final row swaps the normal divider for lastDivider; with 3 items that is
        // position 2.
        if (position == getCount() - 1) {
            holder.lastDivider.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.lastDivider.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Below API 19 this block is skipped, so getView does not set the enabled state or badge
        // visibility.
        if (Build.VERSION.SDK_INT >= 19) {
            // This prefix test is case-sensitive, unlike the excluded-prefix test in
            // startsWithAny.
            if (this.currentPrefix != null && this.paths.get(position).startsWith(this.currentPrefix)) {
                // 当前存储路径：允许点击，无角标
                view.setEnabled(true);
                holder.badge.setVisibility(View.GONE);
            } else if (startsWithAny(this.paths.get(position), this.excludedPrefixes)) {
                // 被排除的路径：禁用点击并显示角标
                view.setEnabled(false);
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                // 其他路径：允许点击且无角标
                view.setEnabled(true);
                holder.badge.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Case-insensitive prefix match. For example, "/Storage/Music" matches "/storage". An empty or
     * null path, or a null collection, returns false, and an empty collection returns false after
     * the loop.
     */
    public static boolean startsWithAny(String path, Collection<String> prefixes) {
        if (TextUtils.isEmpty(path) || prefixes == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (path.toLowerCase().startsWith(prefix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
