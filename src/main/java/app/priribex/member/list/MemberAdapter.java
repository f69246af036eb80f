/*
 * Shows a list of members as avatar rows in a RecyclerView. The owner fills it with setMembers.
 * Each bound row stores its member as the avatar's tag, so two shared click handlers built once in
 * the constructor can read the member back and pass it to the optional listener.
 */
package app.priribex.member.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import app.priribex.common.PririBexUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {
    public Context context;
    public ArrayList<PririBexMember> members;
    /**
     * May be null; clicks and long presses are then ignored.
     */
    public MemberActionListener listener;

    public View.OnClickListener clickListener = null;
    public View.OnLongClickListener longClickListener = null;

    public MemberAdapter(Context context) {
        this.context = context;
        members = new ArrayList<>();
        
        // Built once and reused for every row; the member comes from the view tag set in
        // onBindViewHolder, not from a captured position.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PririBexMember pririBexMember = (PririBexMember) v.getTag();
                if(listener != null) {
                    listener.onMemberClick(pririBexMember);
                }
            }
        };
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PririBexMember pririBexMember = (PririBexMember) v.getTag();
                if(listener != null) {
                    listener.onMemberLongClick(pririBexMember);
                }
                // Returning true consumes the long press, so no ordinary click is also delivered
                // for the same touch.
                return true;
            }
        };
    }

    /**
     * Returns the live backing list rather than a copy; edits through it change what the adapter
     * counts and binds.
     */
    public ArrayList<PririBexMember> getMembers() {
        return members;
    }

    /**
     * Range-checked lookup: any position below 0, or at or past the size, yields null instead of
     * throwing.
     */
    public PririBexMember getMember(int position) {
        if(position < 0 || position >= members.size()) {
            return null;
        }
        return  members.get(position);
    }

    public void setMembers(List<PririBexMember> pririBexMembers) {
        members.clear();
        notifyDataSetChanged();
        members.addAll(pririBexMembers);
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.priribex_chat_top_member_list_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        PririBexMember data = getMember(position);
        // A null member gives a null URL, which is passed on to loadImage as is.
        String avatarUrl = data == null ? null : data.getAvatar();
        PririBexUtils.loadImage(holder.avatar, avatarUrl, R.dimen.priribex_dimen_size_24);
        // The tag must be set on every bind, because a recycled holder would otherwise hand the
        // previous row's member to the click handlers.
        holder.avatar.setTag(data);
        holder.avatar.setOnClickListener(clickListener);
        holder.avatar.setOnLongClickListener(longClickListener);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.priribex_roundImageViewMemberHead);
        }
    }
}
