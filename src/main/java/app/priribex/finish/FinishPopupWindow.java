/*
 * A full-screen popup shown when a live session ends or the owner goes offline. It offers three
 * actions: jump to a recommended room, leave the chat page, or stay. The constructor inflates the
 * layout, loads a skin background (falling back to a gradient), wires the buttons to this listener
 * and fills in the admin member's avatar and name. The random-jump action fetches a
 * RecLiveRoomProtocol result on a computation thread and handles it on the main thread. Its
 * subscription is kept in statsTracker, which dismiss() unsubscribes, and dismiss() also posts a
 * FinishPopupDismissEvent on the default EventBus.
 */
package app.priribex.finish;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Action1;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import de.greenrobot.event.EventBus;

import app.event.filter.PririBexMemberManager;
import app.event.filter.PriribexGroupManager;
import app.event.group.GroupPageEvents;
import app.priribex.chat.member.RecLiveRoomProtocol;
import app.priribex.common.GlideCropTransform;
import app.priribex.common.PririBexChatLauncher;
import app.priribex.common.PririBexImageLoader;
import app.priribex.common.PririBexUtils;
import app.priribex.kuqunmodel.FinishPopupDismissEvent;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import f.j.a.f.r.levelbadge.PriribexThemeHelper;
import app.priribex.ui.style.ViewStyles;
import app.media.CollectionUtils;
import app.stat.event.PageEventVariant;
import app.subscribe.WeakSubscriptionList;
import app.util.SystemUtils;
import app.util.ToastUtils;

import java.util.ArrayList;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FinishPopupWindow extends PopupWindow implements View.OnClickListener {
    public DelegateFragment fragment;
    public Context context;
    public View rootView;
    public ImageView ownerImage;
    public TextView ownerName;
    public TextView finishTitle;
    public TextView finishTip;
    public Subscription subscription;
    public WeakSubscriptionList statsTracker;

    public FinishPopupWindow(DelegateFragment frg, int resource, int position) {
        // -1 and -1 are MATCH_PARENT for width and height, so the popup covers its parent.
        super(LayoutInflater.from(frg.getContext()).inflate(R.layout.priribex_chat_finish_layout, null), -1, -1);
        this.fragment = frg;
        this.context = this.fragment.getContext();
        this.statsTracker = WeakSubscriptionList.create();
        View contentView = this.getContentView();
        // rootView must be assigned before loadBackground, because setBackground draws onto it.
        this.rootView = contentView.findViewById(R.id.priribex_dialog_base_view);
        this.loadBackground();
        // bindViews must run before fillMemberInfo, which writes into the views looked up here.
        this.bindViews(resource, contentView);
        this.fillMemberInfo(position);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // With clipping disabled, the window may extend past the screen bounds; with outside
        // touches off, taps outside do not dismiss it.
        this.setClippingEnabled(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.statsTracker.unsubscribeAll();
        EventBus.getDefault().post(new FinishPopupDismissEvent());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.priribex_random_jump) {
            // Without a network connection, the click is ignored silently.
            if (!PririBexImageLoader.isNetworkAvailable(this.context)) {
                return;
            }
            this.jumpToRandomRoom();
        } else if (viewId == R.id.priribex_back_mainpage) {
            this.dismiss();
            // The fragment is finished only when it is a PririBexChatFragment; otherwise only the
            // popup closes.
            if (this.fragment instanceof PririBexChatFragment) {
                this.fragment.finish();
            }
        } else if (viewId == R.id.priribex_stay) {
            this.dismiss();
            trackEvent(GroupPageEvents.END_PAGE_STAY_HERE);
        }
    }

    // 跳转到随机推荐的直播间
    public final void jumpToRandomRoom() {
        // The loading state shown here is cleared in the result callback through releaseHelper.
        this.fragment.showLoading();
        this.subscription = Observable.just((Object) null)
                .subscribeOn(Schedulers.computation())
                .map(new Func1<Object, RecLiveRoomProtocol.RecLiveRoomResult>() {
                    @Override
                    public RecLiveRoomProtocol.RecLiveRoomResult call(Object response) {
                        // The group id is read when the map runs on the computation thread, not
                        // when the click happens.
                        return new RecLiveRoomProtocol().fetchRecLiveRoom(PriribexGroupManager.getInstance().getGroupId());
                    }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecLiveRoomProtocol.RecLiveRoomResult>() {

                    @Override
                    public void call(RecLiveRoomProtocol.RecLiveRoomResult result) {
                        // Loading is released before the isShowing check, so it is cleared even if
                        // the popup was already closed.
                        FinishPopupWindow.this.fragment.releaseHelper();
                        if (FinishPopupWindow.this.isShowing()) {
                            // Status 1 with a positive roomId that differs from the current group
                            // dismisses the popup and opens that room. The same room, or a roomId
                            // of 0 or less, only dismisses. Otherwise, errcode 6 with a message
                            // shows that message, and anything else shows a generic retry toast;
                            // for example, status 0 from a failed request shows the retry toast.
                            if (result.status == 1) {
                                if (result.roomId > 0) {
                                    if (result.roomId == PriribexGroupManager.getInstance().getGroupId()) {
                                        FinishPopupWindow.this.dismiss();
                                    } else {
                                        FinishPopupWindow.this.dismiss();
                                        PririBexChatLauncher.openChat(FinishPopupWindow.this.fragment,
                                                result.roomId, 0, "/直播结束页随便看看");
                                    }
                                } else {
                                    FinishPopupWindow.this.dismiss();
                                }
                            } else if (result.errcode == 6 && !TextUtils.isEmpty(result.error)) {
                                ToastUtils.postShortText(FinishPopupWindow.this.context, result.error);
                            } else {
                                ToastUtils.postShortText(FinishPopupWindow.this.context, "网络错误，请重试");
                            }
                        }

                    }
                });

        // Tracking the subscription lets dismiss() cancel a pending fetch; a callback that still
        // arrives is guarded by isShowing.
        this.statsTracker.addSubscription(subscription);
        this.trackEvent(GroupPageEvents.END_PAGE_CASUAL_LISTEN);
    }

    // 加载背景
    public final void loadBackground() {
        // Only the first skin URL is used; an empty list or an empty first entry uses the
        // gradient.
        ArrayList urls = PriribexGroupManager.getInstance().getSkinUrls("priribex_chat_url");
        if (CollectionUtils.isNotEmpty(urls) && !TextUtils.isEmpty((CharSequence) urls.get(0))) {
            // The crop transform is applied and the transformed resource is disk-cached; the
            // target draws onto rootView.
            com.bumptech.glide.Glide.with(this.fragment.getContext()).load((String) urls.get(0)).format(DecodeFormat.PREFER_ARGB_8888)
                    .transform(new GlideCropTransform(this.fragment)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(new com.bumptech.glide.request.target.CustomViewTarget<View, Drawable>(this.rootView) {

                @Override
                public void onResourceCleared(Drawable placeholder) {
                    // A cleared or failed load falls back to the same gradient as the no-URL case.
                    FinishPopupWindow.this.setBackground(PriribexThemeHelper.createGradientDrawable());
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    FinishPopupWindow.this.setBackground(PriribexThemeHelper.createGradientDrawable());
                }

                @Override
                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    FinishPopupWindow.this.setBackground(resource);
                }
            });
        } else {
            this.setBackground(PriribexThemeHelper.createGradientDrawable());
        }

    }

    public static Context getContext(FinishPopupWindow popupWindow) {
        return popupWindow.context;
    }

    // 设置背景
    public final void setBackground(Drawable drawable) {
        // The overlay is black at alpha 0x4C, about 30 percent.
        Object overlay = new ColorDrawable(Color.parseColor("#4C000000"));
        if (drawable != null) {
            // The overlay is layered above the image; a null drawable leaves only the overlay.
            this.rootView.setBackgroundDrawable(new LayerDrawable(new Drawable[]{drawable, (Drawable) overlay}));
        } else {
            this.rootView.setBackgroundDrawable((Drawable) overlay);
        }

    }

    public final void bindViews(int resource, View view) {
        this.ownerImage = (ImageView) view.findViewById(R.id.priribex_owner_image);
        this.ownerName = (TextView) view.findViewById(R.id.priribex_owner_name);
        this.finishTitle = (TextView) view.findViewById(R.id.priribex_finish_title);
        this.finishTip = (TextView) view.findViewById(R.id.priribex_finish_tip);
        TextView randomJump = (TextView) view.findViewById(R.id.priribex_random_jump);
        TextView backMainpage = (TextView) view.findViewById(R.id.priribex_back_mainpage);
        TextView stay = (TextView) view.findViewById(R.id.priribex_stay);
        ViewStyles.setStrokedBackground(backMainpage, 0, 25.0F, -2130706433, 1.0F);
        // The accent color is derived from the resource value passed to the constructor.
        ViewStyles.setSolidBackground(randomJump, PriribexThemeHelper.getAccentColor(this.context, resource), 25.0F);
        randomJump.setOnClickListener(this);
        backMainpage.setOnClickListener(this);
        stay.setOnClickListener(this);
    }

    public final void fillMemberInfo(int type) {
        PririBexMember member = PririBexMemberManager.getInstance().findAdminMember();
        // If there is no admin member, the avatar and name keep their layout defaults.
        if (member != null) {
            PririBexUtils.loadRoundedImage(this.ownerImage, member.getAvatar(), Integer.valueOf(R.dimen.priribex_dimen_size_75), -1, SystemUtils.dpToPxWithContext(this.context, 2.0F));
            this.ownerName.setText(PririBexMemberUtils.getDisplayNameWithNick(member));
        }

        // Type 1 shows the live-finished texts and type 2 the owner-offline texts; any other value
        // keeps the layout's text.
        if (type == 1) {
            this.finishTitle.setText(R.string.priribex_live_finish_title);
            this.finishTip.setText(R.string.priribex_live_finish_tip);
        } else if (type == 2) {
            this.finishTitle.setText(R.string.priribex_owner_offline_title);
            this.finishTip.setText(R.string.priribex_owner_offline_tip);
        }

    }

    public void showAt(View parent) {
        // Gravity 49 is TOP (48) combined with CENTER_HORIZONTAL (1).
        this.showAtLocation(parent, 49, 0, 0);
        this.trackEvent(GroupPageEvents.END_PAGE_EXPOSURE);
    }

    public final void trackEvent(PageEventVariant event) {
    }

    public static void applyBackground(FinishPopupWindow popupWindow, Drawable drawable) {
        popupWindow.setBackground(drawable);
    }

    public static DelegateFragment getFragment(FinishPopupWindow popupWindow) {
        return popupWindow.fragment;
    }
}
