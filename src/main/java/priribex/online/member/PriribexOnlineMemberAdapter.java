/*
 * Binds a list of group members to rows showing a 1-based position number, avatar, role label and
 * display name. Each row's avatar carries its member as the view tag and shares one click
 * listener, so the listener reads the tag to learn which member was tapped.
 */
package priribex.online.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;
import com.zaltatro.common.widget.CommonRoundImageView;

import app.priribex.msg.model.MsgParams;
import app.priribex.ui.style.ViewStyles;

public class PriribexOnlineMemberAdapter extends AbstractKGRecyclerAdapter<PririBexMember, PriribexOnlineMemberAdapter.MemberViewHolder> {

    public final LayoutInflater inflater;
    public final View.OnClickListener clickListener;

    /**
     * Holds the row's views, looked up once when the row is created, so binding does not search
     * the layout again.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        public CommonRoundImageView headImage;
        public TextView roleView;
        public TextView nameView;
        public TextView numberView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.priribex_roundImageViewMemberHead);
            roleView = itemView.findViewById(R.id.priribex_textviewRole);
            nameView = itemView.findViewById(R.id.priribex_textviewName);
            numberView = itemView.findViewById(R.id.priribex_textview_number);
            ImageView medalView = itemView.findViewById(R.id.priribex_medal_view);
        }
    }


    public PriribexOnlineMemberAdapter(Context context, View.OnClickListener listener){
        inflater = LayoutInflater.from(context);
        clickListener = listener;
    }

    @Override
    public PriribexOnlineMemberAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.priribex_dj_layout_priribex_online_member_item, parent, false);
        return new PriribexOnlineMemberAdapter.MemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        // The number is set before the null check, so a row with a null item still shows its
        // position; for example, position 0 shows "1".
        holder.numberView.setText(String.valueOf(position + 1));
        PririBexMember member = getItem(position);
        if (member == null) {
            return;
        }

        // Glide shows the default head while loading. With no avatar URL the default is set
        // directly, replacing any image left from a recycled row.
        if(!TextUtils.isEmpty(member.getAvatar())){
            Glide.with(inflater.getContext()).load(member.getAvatar()).placeholder(R.drawable.kg_default_user_head).into(holder.headImage);
        }else{
            holder.headImage.setImageResource(R.drawable.kg_default_user_head);
        }

        // The tag is how clickListener finds out which member the tapped avatar belongs to.
        holder.headImage.setTag(member);
        holder.headImage.setOnClickListener(clickListener);

        // Reset to visible because a recycled row may have been hidden by an earlier bind.
        holder.roleView.setVisibility(View.VISIBLE);

        // The rounded background is built only once per view and kept across rebinds.
        if (holder.roleView.getBackground() == null) {
            ViewStyles.setGradientBackground(holder.roleView.getContext(), holder.roleView, 8.0f, 0.8f);
        }

        // Type two is checked before type one. Type zero, and roles matching none of the three
        // checks, hide the label.
        if (MsgParams.isTypeZero(member.getRole()) ) {
            holder.roleView.setVisibility(View.GONE);
        }
        else if (MsgParams.isTypeTwo(member.getRole())) {
            holder.roleView.setText("管理员");
        }
        else if (MsgParams.isTypeOne(member.getRole()) ) {
            holder.roleView.setText("主播");
        }else {
            holder.roleView.setVisibility(View.GONE);
        }

        // The display name falls back from group nickname to name to the numeric user id.
        if(!TextUtils.isEmpty(member.getGroupNickName())){
            holder.nameView.setText(member.getGroupNickName());
        }
        else if(!TextUtils.isEmpty(member.getName())){
            holder.nameView.setText(member.getName());
        }else{
            holder.nameView.setText(String.valueOf(member.getUserId()));
        }

    }
}
