/*
 * Binds one row of the mix order list: order number, divider, delete click and a hint line. The
 * hint text, hint visibility, number color and drag handle depend on the position field, not on
 * the adapter position.
 */
package app.mix.list;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mixing.MixItemOrderView;
import com.zaltatro.dj.main.DJBaseFragment;

import app.cloudlist.ui.adapter.LayoutBinder;
import app.ui.recycler.CommonViewHolder;
import app.util3.ColorUtil;

public class MixOrderItem extends LayoutBinder<MixOrderItem.MixOrderPayload> {

    public View.OnClickListener clickListener;
    /**
     * Set through setPosition, apart from the holder's adapter position. The order number uses the
     * adapter position, while this value drives the number color, hint and drag handle.
     */
    public int position;

    public MixOrderItem(DJBaseFragment fragment, View.OnClickListener clickListener) {
        super(R.layout.layout_item_mix_order);
        this.clickListener = clickListener;
    }
    public void setPosition(int pos) {
        this.position = pos;
    }

    @Override
    public void bind(CommonViewHolder holder, MixOrderPayload payload) {
        MixItemOrderView orderView = (MixItemOrderView) holder.getView2(R.id.item_song_order);
        orderView.setDividerVisibility(holder.getAdapterPosition() != 0, false);
        orderView.setOrderNum(holder.getAdapterPosition() + 1);
        orderView.setNumTextColor(ColorUtil.getColor(position == 0 ? R.color.theme_text_20 : R.color.gray));

        holder.setChildClickListener(R.id.item_order_delete, clickListener);

        TextView hintTextView = (TextView) holder.getView2(R.id.hint_tv);
        hintTextView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        // At 10 or more the drag handle is hidden and the longer hint is shown. For example,
        // position 3 keeps the handle and shows the short hint, while position 10 hides the
        // handle.
        if (position >= 10) {
            holder.setVisible(R.id.item_order_drag, false);
            hintTextView.setText("*最多支持添加10首歌，如需调整歌曲顺序、删除歌曲，请点击页面左上角[编辑]按钮");
        } else {
            holder.setVisible(R.id.item_order_drag, true);
            hintTextView.setText("*如需调整顺序、删除歌曲，请点击左上角“编辑”按钮");
        }
    }


    /**
     * Has no fields. equals treats any two instances as equal and hashCode is a constant 1, which
     * keeps the two consistent.
     */
    public static class MixOrderPayload {

        @Override
        public boolean equals(Object obj) {
            return this == obj || (null != obj && MixOrderPayload.class == obj.getClass());
        }

        @Override
        public int hashCode() {
            return 1;
        }
    }
}
