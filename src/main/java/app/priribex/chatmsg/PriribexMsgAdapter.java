/*
 * Base for chat rows that show a sender. bindViewHolder looks up the sender in the cached members
 * by entity.uid. If found, it fills avatar, nameplate, VIP icon, badge image and host label; if
 * not, it hides those decorations and loads the default avatar. The avatar and nickname views
 * carry the entity under tagKey, so the two shared listeners can resolve the member again on click
 * or long click and hand it to the MemberActionListener. Subclasses supply the layout and holder,
 * call super.bindViewHolder first and then fill their own content. The VIP drawables are loaded
 * once per adapter and shared by its rows.
 */
package app.priribex.chatmsg;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.android.priribex.nameplate.PriribexNameplateView;

import app.env.CommonEnvManager;
import app.util.ClickUtils;
import app.util.DisplayUtil;
import app.priribex.common.PririBexImageLoader;
import app.priribex.chat.menu.PriribexMsgUtils;
import app.priribex.dialog.MemberActionListener;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import f.j.a.f.r.msglist.MsgView;
import app.event.filter.PririBexMemberManager;
import app.event.filter.PriribexGroupManager;
import app.priribex.ui.style.ViewStyles;

public abstract class PriribexMsgAdapter extends BaseMsgDelegate<PriribexMsgEntityForUI> {

    /**
     * May be null; both listeners check it and do nothing when it is.
     */
    public MemberActionListener memberListener;
    public Fragment fragment;

    public PriribexMsgAdapter(Fragment fragment, MsgView chatView, MemberActionListener memberListener) {
        super(fragment.getActivity(), chatView);
        this.memberListener = memberListener;
        this.fragment = fragment;

        CommonEnvManager.getUserId();
    }

    @Override
    public void bindViewHolder(StatusViewHolder viewHolder, PriribexMsgEntityForUI entity, int pos) {
        super.bindViewHolder(viewHolder, entity, pos);

        // Subclass holders must extend BaseViewHolder, or this cast fails.
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        PririBexMember priribexMember = PririBexMemberUtils.getCachedMember(entity.uid);

        // The tag is set before the listeners, so a click in a recycled row finds the entity from
        // the current bind.
        holder.avatarView.setTag(tagKey, entity);
        holder.avatarView.setOnClickListener(itemClickListener);
        holder.avatarView.setOnLongClickListener(itemLongClickListener);

        holder.nickNameView.setTag(tagKey, entity);
        holder.nickNameView.setOnClickListener(itemClickListener);
        holder.nickNameView.setOnLongClickListener(itemLongClickListener);

        // A member missing from the cache takes the else branch, which hides the role, crown, VIP,
        // medal and host views.
        if (priribexMember != null) {
            ViewStyles.bindMemberNameplate(context,priribexMember, holder.roleView, holder.nameplateView);

            holder.crownView.setVisibility(View.VISIBLE);
            holder.loadAvatar(fragment, priribexMember.getAvatar());
            holder.setRankIndex(priribexMember.getWealthLevel());

            // A rank and type of 0 hide the VIP icon. A non-zero rank wins over type: rank 2 gives
            // the svip icon and rank 1 the yearly svip icon. With rank 0, type 1 gives the yearly
            // music bag icon at a 13dp maximum height and type 2 the music bag icon at 12dp.
            // Example: rank 0, type 2 shows musicBagDrawable at up to 12dp.
            if (priribexMember.getRank() == 0 && priribexMember.getType() == 0) {
                holder.vipTipView.setVisibility(View.GONE);
            } else {
                holder.vipTipView.setVisibility(View.VISIBLE);
                if (priribexMember.getRank() != 0) {
                    if (priribexMember.getRank() == 2) {
                        // Loaded on first need from the activity's resources and kept in the
                        // field, so later rows reuse the same instance.
                        if(svipDrawable == null) {
                            svipDrawable = fragment.getActivity().getResources().getDrawable(R.drawable.priribex_svip);
                        }
                        holder.vipTipView.setMaxHeight(DisplayUtil.dpToPx(fragment.getActivity().getBaseContext(), 12));
                        holder.vipTipView.setImageDrawable(svipDrawable);
                    } else if (priribexMember.getRank() == 1) {
                        if(svipYearDrawable == null) {
                            svipYearDrawable = fragment.getActivity().getResources().getDrawable(R.drawable.priribex_svip_year);
                        }
                        holder.vipTipView.setMaxHeight(DisplayUtil.dpToPx(fragment.getActivity().getBaseContext(), 12));
                        holder.vipTipView.setImageDrawable(svipYearDrawable);
                    }
                } else {
                    if (priribexMember.getType() == 1) {
                        if(musicBagYearDrawable == null) {
                            musicBagYearDrawable = fragment.getActivity().getResources().getDrawable(R.drawable.priribex_musicbag_year);
                        }
                        holder.vipTipView.setMaxHeight(DisplayUtil.dpToPx(fragment.getActivity().getBaseContext(), 13));
                        holder.vipTipView.setImageDrawable(musicBagYearDrawable);
                    } else if (priribexMember.getType() == 2) {
                        if(musicBagDrawable == null) {
                            musicBagDrawable = fragment.getActivity().getResources().getDrawable(R.drawable.priribex_musicbag);
                        }
                        holder.vipTipView.setMaxHeight(DisplayUtil.dpToPx(fragment.getActivity().getBaseContext(), 12));
                        holder.vipTipView.setImageDrawable(musicBagDrawable);
                    }
                }
            }

            ViewStyles.loadImage(context, priribexMember.getBadge(), holder.headWearView);

            // The host label shows only when the group manager matches this member's user id.
            if (PriribexGroupManager.getInstance().isGroupIdMatch(priribexMember.getUserId())) {
                holder.hostStatusView.setVisibility(View.VISIBLE);
                ViewStyles.setGradientBackground(fragment.getContext(), holder.hostStatusView,6f, 0.7f);
            } else {
                holder.hostStatusView.setVisibility(View.GONE);
            }
        } else {
            holder.setRankIndex(0);
            holder.loadAvatarDefault(fragment);
            holder.roleView.setVisibility(View.GONE);
            holder.crownView.setVisibility(View.GONE);
            holder.vipTipView.setVisibility(View.GONE);
            holder.medalView.setVisibility(View.GONE);
            holder.hostStatusView.setVisibility(View.GONE);
        }

        // The name is set on both paths, using the uid and entity rather than the cached member.
        String displayName = PriribexMsgUtils.resolveDisplayName(entity.uid, entity);

        holder.nameView.setText(displayName);
        // An alpha of 100 out of 255 draws the loading indicator at about 39% opacity. The null
        // check allows layouts without a loading view.
        if (holder.loadingView != null) {
            holder.loadingView.getDrawable().setAlpha(100);
        }
        // This runs last, so it decides the crown's visibility whatever the member branch set
        // above. The crown shows only for a member the manager treats as self, and a null member
        // also reaches this call.
        holder.crownView.setVisibility(PririBexMemberManager.getInstance().isSelfMember(priribexMember) ? View.VISIBLE : View.GONE);
    }

    public static class BaseViewHolder extends StatusViewHolder {
        public ImageView avatarView,crownView,headWearView,vipTipView,medalView;
        public TextView roleView,nameView,hostStatusView;
        public View nickNameView;
        public ViewGroup contentContainer;
        public PriribexNameplateView nameplateView;

        /**
         * Layouts used with this holder need every view below that bindViewHolder touches. Only
         * the content container is null-checked before its background and padding are cleared.
         */
        public BaseViewHolder(View rootView) {
            super(rootView);
            contentContainer = (ViewGroup) rootView.findViewById(R.id.priribex_chat_content_container);
            if (contentContainer != null) {
                contentContainer.setBackgroundDrawable(null);
                contentContainer.setPadding(0, 0, 0, 0);
            }
            nameView = (TextView) rootView.findViewById(R.id.priribex_textviewName);
            roleView = (TextView) rootView.findViewById(R.id.priribex_textviewRole);
            nickNameView = rootView.findViewById(R.id.priribex_nick_name_view);
            crownView = (ImageView) rootView.findViewById(R.id.priribex_golden_crown);
            headWearView = (ImageView) rootView.findViewById(R.id.priribex_chat_head_wear_img);
            avatarView = (ImageView) rootView.findViewById(R.id.kg_chat_head_img);

            vipTipView = (ImageView) rootView.findViewById(R.id.priribex_img_vip_tip);
            nameplateView = (PriribexNameplateView) rootView.findViewById(R.id.priribex_nameplate_view);
            medalView = (ImageView) rootView.findViewById(R.id.priribex_medal_view);
            hostStatusView = (TextView) rootView.findViewById(R.id.priribex_host_status);
        }

        public void setRankIndex(int rankIndex) {
        }

        /**
         * Loads into avatarView in the fragment's context, sized by the kg_chat_msg_avatar_size
         * dimension.
         */
        public void loadAvatar(Fragment fragment, String url) {
            PririBexImageLoader.loadImageForFragment(fragment, avatarView, url, R.dimen.kg_chat_msg_avatar_size);
        }

        /**
         * Used when the sender is not cached; it passes a null URL to the same loader.
         */
        public void loadAvatarDefault(Fragment fragment) {
            loadAvatar(fragment,null);
        }

        /**
         * Asks ViewStyles.anyVisible about the role, VIP, nameplate, medal and host views.
         * Subclasses use the answer for the top margin, so call it only after bindViewHolder has
         * set those views' visibility.
         */
        public boolean hasBadges() {
            return ViewStyles.anyVisible(new View[]{roleView, vipTipView, nameplateView, medalView, hostStatusView});
        }
    }

    /************************** 以下是用户头像点击事件处理 **************************/

    public Drawable svipDrawable,svipYearDrawable,musicBagDrawable,musicBagYearDrawable;

    /**
     * Handles only the avatar and nickname ids; any other view is ignored.
     */
    public View.OnClickListener itemClickListener = v -> {
        PriribexMsgEntityForUI item = (PriribexMsgEntityForUI) v.getTag(tagKey);
        int id = v.getId();
        if (id == R.id.kg_chat_head_img || id == R.id.priribex_nick_name_view) {
            if (memberListener != null) {
                // Throttles repeated clicks on this view with a 500 ms window before notifying the
                // listener.
                ClickUtils.throttleClick(v,500);
                // The member is looked up again at click time and passed on even when it is null.
                PririBexMember member = PririBexMemberUtils.getCachedMember(item.uid);
                memberListener.onMemberRemoved(member);
            }
        }
    };

    public View.OnLongClickListener itemLongClickListener = v -> {
        PriribexMsgEntityForUI item = (PriribexMsgEntityForUI) v.getTag(tagKey);
        int id = v.getId();
        if (id == R.id.kg_chat_head_img || id == R.id.priribex_nick_name_view) {
            if (memberListener != null) {
                PririBexMember member = PririBexMemberUtils.getCachedMember(item.uid);
                memberListener.onMemberAdded(member);
            }
        }
        // Returning true consumes every long press, so no click follows it, even for ids not
        // handled above.
        return true;
    };

}
