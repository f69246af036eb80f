/*
 * Binds a list of effect entries to RecyclerView rows, showing the name, icon, comment and usage
 * counts, tags and an action button whose look follows the entry state. onCreateViewHolder
 * inflates the row layout, and the view holder looks up its child views once. onBindViewHolder
 * then reads the entry through the bounds-checked getEffect and sets each visual in both branches
 * of its conditions, because rows are recycled. Clicks on the action button, the comment view and
 * the row itself are forwarded with the bound position to the listener, which may be null.
 */
package app.viper.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.eq.entity.ViperOfficialEffect;
import com.zaltatro.dj.R;

import app.util.SystemUtils;
import app.viper.ui.EffectTagBinder;
import app.viper.ui.ViperEffectUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    /**
     * Held by reference; a null list is treated as empty by getItemCount and getEffect.
     */
    public List<ViperOfficialEffect> effects;
    /**
     * May be null; every click handler checks it through getListener before calling it.
     */
    public EffectClickListener listener;

    public EffectAdapter(List<ViperOfficialEffect> effects, EffectClickListener listener) {
        this.effects = effects;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        // getEffect returns null for a null list or an out-of-range position, and the bind then
        // leaves the holder untouched.
        final ViperOfficialEffect effect = this.getEffect(position);
        if (effect == null) {
            return;
        }
        // State 3 is the same value toggleEffect in the presenter treats as switched on.
        holder.itemView.setActivated(effect.getState() == 3);
        holder.name.setText(effect.getViperName());
        // A null or empty URL sets the placeholder directly; otherwise Glide shows the same
        // placeholder until the image loads.
        if (TextUtils.isEmpty(effect.getIconUrl())) {
            holder.icon.setImageResource(R.drawable.ic_effect_placeholder);
        } else {
            Glide.with(holder.itemView.getContext()).load(effect.getIconUrl()).placeholder(R.drawable.ic_effect_placeholder).into(holder.icon);
        }
        // Counts of zero or below give an empty prefix, so the comment view shows only the fixed
        // label.
        String strCommentCount = effect.getCommentCount() <= 0L ? "" : ViperEffectUtils.formatCount(effect.getCommentCount());
        int nPrivilegeIcon = getPrivilegeIcon(effect.getPrivilege());
        boolean showPrivilege = effect.getViperId() == -9;
        // Only id -9 gets the trailing privilege drawable. A result of -1 from getPrivilegeIcon
        // becomes 0, which the setter treats as no drawable.
        if (showPrivilege) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, nPrivilegeIcon == -1 ? 0 : nPrivilegeIcon, 0);
        } else {
            // Cleared explicitly so a recycled row from an id -9 entry loses its icon.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.commentView.setText(strCommentCount + "评论");
        // -1 hides the usage count; any other value is formatted and the view is made visible
        // again.
        if (effect.getUserCount() == -1L) {
            holder.userCountView.setVisibility(View.GONE);
        } else {
            holder.userCountView.setText(ViperEffectUtils.formatUsageCount(holder.itemView.getContext(), effect.getUserCount(), 4));
            holder.userCountView.setVisibility(View.VISIBLE);
        }
        // Id -15 shows tag type 1 and gives the name 32dp of right padding; the else branch hides
        // the tag and removes the padding for reused rows.
        if (effect.getViperId() == -15) {
            EffectTagBinder.bindTag(holder.vipTag, 1);
            holder.vipTag.setVisibility(View.VISIBLE);
            int padding = SystemUtils.dpToPx(32.0F);
            holder.name.setPadding(0, 0, padding, 0);
        } else {
            holder.vipTag.setVisibility(View.GONE);
            holder.name.setPadding(0, 0, 0, 0);
        }
        // The badge is shown only for ids 0, -8 and -10.
        boolean isEngineGroup = effect.getViperId() == 0L || effect.getViperId() == -8L || effect.getViperId() == -10L;
        holder.badge.setVisibility(isEngineGroup ? View.VISIBLE : View.GONE);
        ViperEffectUtils.bindStatus(holder.actionButton, effect.getState());
        // Each bind replaces all three listeners, and each reports the position captured at bind
        // time.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().onActionClick(view, position);
                }
            }
        });
        holder.commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    // A true flag tells the listener the click came from the comment view rather
                    // than from the whole row.
                    getListener().onItemClick(view, position, true);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().onItemClick(view, position, false);
                }
            }
        });
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_effect, viewGroup, false);
        return new EffectViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (effects == null) {
            return 0;
        }
        return effects.size();
    }

    private EffectClickListener getListener() {
        return listener;
    }

    /**
     * Bounds-checked lookup; for example, position 5 in a five-item list returns null instead of
     * throwing.
     */
    public ViperOfficialEffect getEffect(int position) {
        if (effects == null) {
            return null;
        }
        if (position >= 0 && position < effects.size()) {
            return effects.get(position);
        }
        return null;
    }

    public interface EffectClickListener {
        /**
         * isComment separates a comment-area click from a plain row click.
         */
        void onItemClick(View v, int position, boolean isComment);
        void onActionClick(View v, int position);
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;
        public TextView vipTag;
        public TextView badge;
        public TextView actionButton;
        public TextView commentView;
        public TextView userCountView;

        public EffectViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            vipTag = itemView.findViewById(R.id.vip_tag);
            badge = itemView.findViewById(R.id.badge);
            actionButton = itemView.findViewById(R.id.effect_action);
            commentView = itemView.findViewById(R.id.comment);
            userCountView = itemView.findViewById(R.id.used_count);
        }
    }

    /**
     * Maps 1 to the subscribe icon and 0 to -1, meaning no icon. Every other value, such as 2 or
     * 7, maps to the VIP icon.
     */
    public static int getPrivilegeIcon(int privilege) {
        if (privilege == 1) {
            return R.drawable.icon_subscribe;
        } else if (privilege == 2) {
            return R.drawable.icon_vip;
        } else if (privilege == 0) {
            return -1;
        } else {
            return R.drawable.icon_vip;
        }
    }
}
