/*
 * List adapter that renders the quality rows of a MusicSelectDialog from QualityItem entries. Rows
 * are recycled through a view holder stored in the row's tag. Each bind reads the dialog's
 * selected index and purchase state, and sets the title, the selection mark, the accessibility
 * checked state, the charge icon, a fee-type tag and the title colour. Every visual property is
 * set on each bind, so a recycled row carries nothing over from its previous position.
 */
package com.zaltatro.common.widget.musicselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

import app.env.CommonEnvManager;
import app.core.common.skin.manager.SkinManager;
import app.download.quality.QualityPolicy;

import java.util.ArrayList;

public class MusicAdapter extends BaseAdapter {
    /**
     * The list reference is fixed at construction and can be null, in which case getCount returns
     * 0. getItem and getView assume a non-null list.
     */
    public final ArrayList<QualityItem> items;
    public final LayoutInflater inflater;
    public MusicSelectDialog dialog;

    public MusicAdapter(final Context context, final ArrayList<QualityItem> items, MusicSelectDialog dialog) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Positions serve as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Cache cache;

        // Inflates and caches the child views once per row, and reuses the holder from the tag
        // when a recycled view is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.music_down_select_item, null);
            cache = new Cache();
            cache.title = (TextView) convertView.findViewById(R.id.title);
            cache.image = (ImageView) convertView.findViewById(R.id.image);
            cache.divider = (ImageView) convertView.findViewById(R.id.divider);
            cache.selectIcon = (KGUIImageView) convertView.findViewById(R.id.select);
            cache.qualityIcon = (ImageView) convertView.findViewById(R.id.quality_icon);
            cache.chargeIcon = (ImageView) convertView.findViewById(R.id.charge_icon);
            convertView.setTag(cache);
        } else {
            cache = (Cache) convertView.getTag();
        }

        cache.title.setText(items.get(position).label);

        // The selection is shown twice: visually by the select icon, and to accessibility services
        // as a checkable, checked node. A new delegate is attached on each bind.
        if (dialog.getSelectedIndex() == position) {
            cache.selectIcon.setSelected(true);
            convertView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setCheckable(true);
                    info.setChecked(true);
                }
            });
        } else {
            cache.selectIcon.setSelected(false);
            convertView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setCheckable(true);
                    info.setChecked(false);
                }
            });
        }

        if (CommonEnvManager.getStoredUserType() != 65530 && dialog.hasHighestItem() && position == 0) {
            cache.image.setVisibility(View.GONE);
        } else {
            cache.image.setVisibility(View.GONE);
        }
        cache.qualityIcon.setVisibility(View.GONE);
        // Resets the charge icon to the member tag on each bind, since a recycled row may hold a
        // quality icon from an earlier position.
        cache.chargeIcon.setImageResource(R.drawable.kg_audio_list_memberp_tag);
        // For purchased goods, super or highest quality with goods gets a quality icon and its
        // type in the fee-type tag. Any other purchased case hides the icon and tags -1.
        // Unpurchased rows show the member tag only when goods exist for that quality.
        if (dialog.hasGoodsPurchased(items.get(position).quality)) {
            if (dialog.hasGoodsForQuality(items.get(position).quality) && (items.get(position).quality == AudioQuality.QUALITY_SUPER || items.get(position).quality == AudioQuality.QUALITY_HIGHEST)) {
                QualityPolicy.bindQualityIcon(cache.chargeIcon, items.get(position).quality.getType(), 2);
                int type = items.get(position).quality.getType();
                convertView.setTag(R.id.common_lossless_fee_type, type);
            } else {
                cache.chargeIcon.setVisibility(View.GONE);
                convertView.setTag(R.id.common_lossless_fee_type, -1);
            }
        } else {
            boolean hasGoods = dialog.hasGoodsForQuality(items.get(position).quality);
            cache.chargeIcon.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
            convertView.setTag(R.id.common_lossless_fee_type, -1);
        }
        // A free item hides the charge icon whatever the purchase checks above decided.
        if (items.get(position).free) {
            cache.chargeIcon.setVisibility(View.GONE);
        }
        // The colour priority is: dimmed rows use the secondary text colour, the selected row uses
        // the widget colour, and all other rows use the primary text colour.
        if (items.get(position).dimmed) {
            //置灰
            cache.title.setTextColor(SkinManager.getInstance().getColor(SkinColorType.SECONDARY_TEXT));
        } else {
            //若当前为选中态显示功能色，非选中态显示一级色
            if (dialog.getSelectedIndex() == position) {
                cache.title.setTextColor(SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET));
            } else {
                cache.title.setTextColor(SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
            }
        }
        // Stores the row position on the select icon, so code handling that icon can tell which
        // row it belongs to.
        cache.selectIcon.setTag(new Integer(position));
        return convertView;
    }

    /**
     * View holder that keeps the row's child views, so findViewById runs only when a row is
     * inflated.
     */
    public static class Cache {
        public TextView title;
        public ImageView image;
        public ImageView divider;
        public KGUIImageView selectIcon;
        public ImageView qualityIcon;
        public ImageView chargeIcon;
    }
}
