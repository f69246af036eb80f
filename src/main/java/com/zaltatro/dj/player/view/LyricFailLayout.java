/*
 * Shows a vertically centred panel with a message and buttons when lyrics cannot be loaded. The
 * panel has two button rows, a normal one and a ugc one, and layoutType picks which row the code
 * updates. failMode chooses one of three states, and refreshState applies that state to the
 * message text and to which buttons are visible. All six buttons share one dispatcher that maps
 * view ids onto the three LyricFailActionListener callbacks. Taps on the message post a
 * CommandEvent instead, chosen by AvatarCache.qualityLevel, and making the panel VISIBLE
 * re-applies the current state.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.widget.KGTransTextView;
import com.zaltatro.dj.R;

import player.avatar.AvatarCache;
import app.event2.CommandEvent;
import app.event2.EventPoster;

/**
 * 歌词加载失败时的提示布局
 */
public class LyricFailLayout extends LinearLayout {

    /**
     * 该UI上所需的全部控件
     */
    public TextView messageView;

    /**
     * Buttons of the normal row, updated only while layoutType equals LAYOUT_TYPE_NORMAL.
     */
    public KGTransTextView searchButton;
    public KGTransTextView primaryActionButton;

    public KGTransTextView primaryCancelButton;

    /**
     * Buttons of the ugc row, updated whenever layoutType holds any value other than
     * LAYOUT_TYPE_NORMAL.
     */
    public KGTransTextView ugcSearchButton;
    public KGTransTextView ugcPrimaryActionButton;
    public KGTransTextView ugcCancelButton;

    /**
     * Number appended to the search button label in the UGC state; setUgcLyricMode sets it, and
     * zero or a negative value adds no suffix.
     */
    public int ugcLyricCount;


    /**
     * 点击回调接口
     */
    public LyricFailActionListener actionListener;


    /**
     * 转发歌词面板上的按钮点击
     */
    public LyricFailClickDispatcher clickDispatcher = new LyricFailClickDispatcher();

    /**
     * 当前歌词搜索情况
     */
    public int failMode = 0;

    /**
     * 没有歌词
     */
    private static final int LYRIC_FAIL_MODE_NO_LYRIC = 1;

    /**
     * 展示搜索
     */
    private static final int LYRIC_FAIL_MODE_SEARCH = 2;

    /**
     * 网友歌词
     */
    private static final int LYRIC_FAIL_MODE_UGC_COUNT = 3;

    /**
     * 当前版式
     */
    public int layoutType = 1001;

    /**
     * This is the only layout value the code checks, so any other layoutType sends the show
     * methods to the ugc buttons.
     */
    private static final int LAYOUT_TYPE_NORMAL = 1001;

    /**
     * Passes 0 as defStyleAttr so both constructors inflate and wire the views through initViews.
     */
    public LyricFailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricFailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs in the constructor so every view field is set before any state method, because
        // those methods dereference the fields without null checks.
        initViews();
    }


    public final void inflateLayout() {
        // Passing attachToRoot as true adds the inflated children straight to this LinearLayout,
        // which is why orientation and gravity are set on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lyric_fail, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public final void initViews() {
        inflateLayout();
        messageView = findViewById(R.id.lyric_message_text);

        searchButton = findViewById(R.id.lyric_search_button);
        primaryActionButton = findViewById(R.id.lyric_action_button);
        primaryCancelButton = findViewById(R.id.lyric_action_cancel_button);

        ugcSearchButton = findViewById(R.id.ugc_lyric_search_button);
        ugcPrimaryActionButton = findViewById(R.id.ugc_lyric_action_button);
        ugcCancelButton = findViewById(R.id.ugc_lyric_action_cancel_button);

        LinearLayout normalContributeLayout = findViewById(R.id.layout_button_area_normal);
        LinearLayout ugcLayout = findViewById(R.id.layout_button_area_ugc);


        // Field initializers such as messageClickListener and clickDispatcher run after super()
        // returns and before initViews in the constructor body, so the listeners assigned here are
        // not null.
        messageView.setOnClickListener(messageClickListener);
        /**
         * 设置点击回调,这里进行统一转发
         */
        searchButton.setOnClickListener(clickDispatcher);
        // All six buttons share one dispatcher, and it tells them apart only by view id.
        primaryActionButton.setOnClickListener(clickDispatcher);
        primaryCancelButton.setOnClickListener(clickDispatcher);

        ugcSearchButton.setOnClickListener(clickDispatcher);
        ugcPrimaryActionButton.setOnClickListener(clickDispatcher);
        ugcCancelButton.setOnClickListener(clickDispatcher);
    }


    public OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When qualityLevel is 3, taps do nothing; 2 posts command 73, 1 posts command 48, and
            // any other value posts nothing.
            if (AvatarCache.qualityLevel == 3) {
                return;
            }

            if (isModeTwo()) {
                EventPoster.postEvent(new CommandEvent((short) 73));
            } else if (isModeOne()){
                EventPoster.postEvent(new CommandEvent((short) 48));
            }
        }
    };

    /**
     * 是否是模式2播放状态
     */
    public final boolean isModeTwo() {
        return AvatarCache.qualityLevel == 2;
    }

    /**
     * 是否是模式1播放状态
     */
    public final boolean isModeOne() {
        return AvatarCache.qualityLevel == 1;
    }

    /**
     * 没有歌词,要贡献
     */
    public final void showNoLyricState() {

        messageView.setText("没有对应歌词");
        failMode = LYRIC_FAIL_MODE_NO_LYRIC;

        // No-lyric state: search is hidden and contribute and cancel are shown in the active row
        // only, while the other row keeps whatever visibility it had.
        if (layoutType == LAYOUT_TYPE_NORMAL) {
            searchButton.setVisibility(View.GONE);
            primaryActionButton.setVisibility(View.VISIBLE);
            primaryCancelButton.setVisibility(View.VISIBLE);
        } else {
            ugcSearchButton.setVisibility(View.GONE);
            ugcPrimaryActionButton.setVisibility(View.VISIBLE);
            ugcCancelButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 要搜索
     */
    public final void showSearchState() {
        messageView.setText("没有对应歌词");
        failMode = LYRIC_FAIL_MODE_SEARCH;
        // Search state: only the search button stays visible, and its label is reset because the
        // UGC state may have replaced it with the count text.
        if (layoutType == LAYOUT_TYPE_NORMAL) {
            searchButton.setVisibility(VISIBLE);
            primaryActionButton.setVisibility(View.GONE);
            primaryCancelButton.setVisibility(View.GONE);
            searchButton.setText("搜索歌词");
        } else {
            ugcSearchButton.setVisibility(VISIBLE);
            ugcPrimaryActionButton.setVisibility(View.GONE);
            ugcCancelButton.setVisibility(View.GONE);
            ugcSearchButton.setText("搜索歌词");
        }
    }


    /**
     * 要问问网友有木有ugc
     */
    public final void showUgcCountState() {
        // UGC state: the search button carries the count label, contribute stays visible, and
        // cancel is hidden.
        failMode = LYRIC_FAIL_MODE_UGC_COUNT;
        messageView.setText("没有最佳歌词");
        if (layoutType == LAYOUT_TYPE_NORMAL) {
            searchButton.setVisibility(View.VISIBLE);

            primaryActionButton.setVisibility(View.VISIBLE);
            primaryCancelButton.setVisibility(View.GONE);
            // The label is rebuilt on every refresh, so a new ugcLyricCount shows up the next time
            // refreshState runs.
            searchButton.setText(getCountSpannableString());
        } else {
            ugcSearchButton.setVisibility(View.VISIBLE);
            ugcPrimaryActionButton.setVisibility(View.VISIBLE);
            ugcCancelButton.setVisibility(View.GONE);
            ugcSearchButton.setText(getCountSpannableString());
        }
    }


    /**
     * 生成带网友歌词数量的按钮文字
     */
    private SpannableStringBuilder getCountSpannableString() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("网友歌词");
        // Examples: a count of 0 gives the base label alone, 7 appends " /7", 99 appends " /99",
        // and both 100 and 150 append " /99+".
        if (ugcLyricCount > 0) {
            SpannableString secondString;
            if (ugcLyricCount >= 100) {
                secondString = new SpannableString(" /99+");
            } else {
                secondString = new SpannableString(" /" + String.valueOf(ugcLyricCount));
            }
            // Only the suffix is shrunk to 10dp, because the span covers the suffix from 0 to its
            // length and the base label keeps the view's text size.
            secondString.setSpan(new AbsoluteSizeSpan(10, true), 0, secondString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append(secondString);
        }
        return stringBuilder;
    }

    /**
     * 设置歌词FAIL模式
     */
    public void setLyricFailMode(int mode) {
        // The mode is not checked, and a value outside 1 to 3 leaves the views exactly as they
        // were.
        failMode = mode;
        refreshState();
    }

    /**
     * 刷新UI状态
     */
    public final void refreshState() {
        // The initial failMode of 0 matches no case, so until a mode is set the views keep their
        // inflated state.
        switch (failMode) {
            case LYRIC_FAIL_MODE_NO_LYRIC:
                showNoLyricState();
                break;
            case LYRIC_FAIL_MODE_SEARCH:
                showSearchState();
                break;
            case LYRIC_FAIL_MODE_UGC_COUNT:
                showUgcCountState();
                break;
        }
    }

    /**
     * 注册动作回调
     */
    public void setOnLyricFailActionClickListener(LyricFailActionListener listener) {
        // A null listener is allowed; the dispatcher then ignores button taps.
        this.actionListener = listener;
    }

    /**
     * 设置网友歌词数量并切换到网友歌词模式
     *
     * @param ugcCount 歌词数量
     */
    public void setUgcLyricMode(int ugcCount) {
        // The count is stored before refreshing because showUgcCountState reads it while building
        // the label.
        ugcLyricCount = ugcCount;
        failMode = LYRIC_FAIL_MODE_UGC_COUNT;
        refreshState();
    }

    /**
     * 动作回调
     */
    public interface LyricFailActionListener {
        /**
         * 点击搜索滚回调
         */
        void onSearchClick();

        /**
         * 点击贡献时候调用
         */
        void onContributeClick();

        /**
         * 点击取消按钮时调用
         */
        void onDismissClick();
    }


    /**
     * As an inner class, it reads actionListener at click time, so replacing the listener needs no
     * rewiring of the buttons.
     */
    public class LyricFailClickDispatcher implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                // The matching ids from both rows map onto the same callback.
                if (v.getId() == R.id.lyric_action_button || v.getId() == R.id.ugc_lyric_action_button) {
                    actionListener.onContributeClick();
                } else if (v.getId() == R.id.lyric_search_button || v.getId() == R.id.ugc_lyric_search_button) {
                    actionListener.onSearchClick();
                } else if (v.getId() == R.id.lyric_action_cancel_button || v.getId() == R.id.ugc_lyric_action_cancel_button) {
                    actionListener.onDismissClick();
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE triggers a refresh, and it runs before super so the buttons are already
        // correct when the panel appears.
        if (visibility == View.VISIBLE) {
            refreshState();
        }
        super.setVisibility(visibility);
    }
}
