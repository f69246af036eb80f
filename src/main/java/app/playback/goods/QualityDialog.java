/*
 * Shows a bottom dialog that lists audio qualities, one inflated row per GoodsEntry, each with a
 * label, a check mark and an optional badge. onCreate builds the rows once from the fields already
 * set, so setQualities, setHideBadges and getOptionListener must be called before it runs. Tapping
 * a row only moves selectedIndex and recolours the rows through highlightSelected. The footer
 * button passes selectedIndex to the registered OnQualitySelectedListener and ignores its return
 * value.
 */
package app.playback.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.studio.autoupdate.R;

import app.dialog2.BottomDialog;
import app.core.common.skin.manager.SkinManager;
import app.util.LogUtils;
import app.download.fee.ChargeUtil;
import app.download.quality.ExtraSongParser;
import app.download.quality.QualityPolicy;

import java.util.Locale;

/**
 * The dialog is the click listener for its own rows; it tells them apart by the Integer tag set in
 * createQualityList.
 */
public class QualityDialog extends BottomDialog implements View.OnClickListener {
    public LinearLayout listLayout;
    public OnQualitySelectedListener listener;
    public LayoutInflater inflater;

    /**
     * When true, bindBadge hides every badge before looking at any goods.
     */
    public boolean hideBadges;
    public int selectedIndex = 0;
    /**
     * Starts empty, so a dialog built without setQualities shows no rows.
     */
    public GoodsEntry[] qualities = new GoodsEntry[0];
    /**
     * Supplies fallback goods for the badge of entries that carry none, such as the ones built
     * from local files.
     */
    public GoodsEntry defaultQuality;

    public interface OnQualitySelectedListener {
        boolean onQualitySelected(int position);
    }

    public QualityDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater has to exist before createQualityList runs, because that method inflates
        // each row with it.
        inflater = LayoutInflater.from(getContext());
        // listLayout has to be built before setupViews, which adds it to the body.
        listLayout = createQualityList();
        setupViews();
    }

    public final LinearLayout createQualityList() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < qualities.length; ++i) {
            View itemView = inflater.inflate(R.layout.bottom_dialog_quality_item, root, false);

            TextView titleView = (TextView) itemView.findViewById(android.R.id.text1);

            GoodsEntry entry = qualities[i];
            // The row label is the entry key followed by its subtitle in full-width parentheses;
            // the switcher puts a formatted file size in the subtitle.
            titleView.setText(String.format(Locale.CHINESE, "%s（%s）", entry.key, entry.subtitle));

            bindBadge(itemView, entry);

            itemView.setOnClickListener(this);
            // The tag stores the row position, which onClick reads back as the index into
            // qualities.
            itemView.setTag(i);

            // Rows are added in array order, so child i always matches qualities[i];
            // highlightSelected depends on this.
            root.addView(itemView, i);
        }

        return root;
    }

    public final void bindBadge(View view, GoodsEntry entry) {
        ImageView badge = (ImageView) view.findViewById(R.id.badge);

        if (hideBadges) {
            badge.setVisibility(View.GONE);
            return;
        }
        // For lossless and high-quality entries whose goods are unavailable and not chargeable,
        // the badge is decided here and never reaches the general check below.
        if (entry.priority == AudioQuality.QUALITY_SUPER.getType() ||
                entry.priority == AudioQuality.QUALITY_HIGHEST.getType()) {
            if (entry.getGoods() != null && ChargeUtil.isUnavailable(entry.getGoods()) && !ChargeUtil.isChargeable(entry.getGoods())) {
                // isBadgeVisible always returns false, so the quality icon is bound whenever the
                // trans param is not empty, and the badge is hidden otherwise.
                if (!ExtraSongParser.isParamEmpty(entry.getGoods().getMusicTransParamEnenty()) && !isBadgeVisible(entry.getGoods())) {
                    QualityPolicy.bindQualityIcon(badge, entry.priority, 1);
                    return;
                } else {
                    badge.setVisibility(View.GONE);
                    return;
                }
            }
        }
        Goods goods;
        // An entry without goods borrows the goods of defaultQuality when one was set; if neither
        // has goods, the badge is hidden.
        if (entry.getGoods() == null && defaultQuality != null) {
            goods = defaultQuality.getGoods();

        } else {
            goods = entry.getGoods();
        }
        LogUtils.info("zzm-log", "goods == null :" + (goods == null));
        // The badge shows only for non-null goods that pass isAvailableGoods.
        boolean isBadgeVisible = goods != null && isAvailableGoods(goods);

        PlayerUtils.setViewVisible(isBadgeVisible, badge);
    }

    /**
     * Returns false for every input.
     */
    public final boolean isBadgeVisible(Goods goods) {
        return false;
    }

    /**
     * Goods count as available when they are not unavailable and charging is available. The log
     * line reads from goods first, so a null argument fails before the checks.
     */
    public static boolean isAvailableGoods(Goods goods) {

        LogUtils.info("zzm-log", "goods:" + goods.getStatus() + "charge:" + goods.getPrivilege());
        return !ChargeUtil.isUnavailable(goods) && ChargeUtil.isChargeAvailable(goods);
    }

    public void setQualities(GoodsEntry... qualities) {
        this.qualities = qualities;
    }

    public final View createTitleView() {
        View view = LayoutInflater.from(context).inflate(R.layout.quality_dialog_titbar, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.getPaint().setFakeBoldText(true);
        title.setText("切换试听音质");
        return view;
    }

    /**
     * The footer button is added through addBodyView after listLayout, so it sits below the rows.
     */
    public final void setupViews() {
        setCustomTitle(createTitleView());
        addBodyView(listLayout);
        setNegativeText("取消");
        setTitleDividerVisible(false);
        addFooterButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here; the switcher's listener does. Without a
                // listener the button has no effect.
                if (listener != null) {
                    listener.onQualitySelected(selectedIndex);
                }
            }
        });
    }

    /**
     * Inflates the button against the body area for its layout params, but does not attach it
     * there; addBodyView attaches it.
     */
    public void addFooterButton(final View.OnClickListener listener) {
        View button = getLayoutInflater().inflate(R.layout.bottom_dialog_footer_button, (ViewGroup) getBodyArea(), false);
        button.setOnClickListener(listener);
        addBodyView(button);
    }

    /**
     * Only recolours the rows; selectedIndex is left as it is.
     */
    public void selectIndex(int index) {
        highlightSelected(index);
    }

    /**
     * 显示音质对话框
     *
     * @param index 默认选中的音质在qualities数组里的索引值
     */
    public void showAt(int index) {
        // The highlight runs after show() because listLayout stays null until onCreate builds it,
        // and highlightSelected skips rows that do not exist yet.
        selectedIndex = index;
        show();
        refreshSelection();
    }

    public final void refreshSelection() {
        selectIndex(selectedIndex);
    }

    public void setHideBadges(boolean hide) {
        this.hideBadges = hide;
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the row index in createQualityList.
        int which = (Integer) v.getTag();
        selectedIndex = which;
        refreshSelection();
    }

    /***
     * 切换音质对话框选中态
     */
    public void highlightSelected(int select) {
        // Guarding on the child count means a select of -1 (the switcher's value when no entry
        // matches) or an index past the rows leaves every row unselected.
        for (int i = 0; i < qualities.length; i++) {
            if (listLayout != null && listLayout.getChildCount() > i) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("zhpu_select", "select: " + select);
                }
                View parent = listLayout.getChildAt(i);
                View img = parent.findViewById(R.id.check);
                TextView text = (TextView) listLayout.getChildAt(i).findViewById(android.R.id.text1);
                // The chosen row gets a selected check view and the skin's headline colour; every
                // other row gets the primary text colour.
                if (i == select) {
                    img.setSelected(true);
                    text.setTextColor(SkinManager.getInstance().getColor(SkinColorType.HEADLINE_TEXT));
                } else {
                    img.setSelected(false);
                    text.setTextColor(SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
                }
            }
        }
    }

    /**
     * Stores the entry whose goods bindBadge falls back to.
     */
    public void getOptionListener(GoodsEntry goodsEntry) {
        this.defaultQuality = goodsEntry;
    }

    /**
     * Stores the listener that the footer button calls.
     */
    public void getContentLayer(OnQualitySelectedListener listener) {
        this.listener = listener;
    }
}
