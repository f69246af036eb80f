/*
 * Runs a cache-cleaning screen: a background scan measures each cache category, the main thread
 * shows the total with a count-up and a checkable list, and a button clears the checked categories
 * and then rescans. Work moves between two handlers by message code: the worker ScanHandler takes
 * 2 (scan) and 4 (clean), and mainHandler takes 3 (show scan results), 5 (one count-up tick) and 1
 * (cleaning finished). The cacheTypes array is shared state, with index 0 acting as an aggregate
 * over every later entry, and cacheItems wraps those entries for the list adapter. A clean keeps
 * the wave animation running for at least 1.5 s, then triggers a fresh scan so the list and total
 * show what remains.
 */
package com.zaltatro.dj.business.settings.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.utils.DelFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.KGDJBaseFragmentActivity;
import com.zaltatro.uilib.widget.button.imagebutton.KGUIButton;
import com.zaltatro.uilib.widget.layout.framelayout.KGUIFrameLayout;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.common.AppConstants;
import app.util.AsyncRunner;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.sleeptimer.ui.cache.CleanItem;
import app.sleeptimer.ui.cache.CleanItemAdapter;
import app.sleeptimer.ui.cache.CleanTarget;
import app.sleeptimer.ui.cache.SdcardCacheManager;
import app.sleeptimer.ui.cache.CacheClearUtil;
import app.sleeptimer.ui.cache.SizeFormatter;
import app.media.CacheCleaner;
import app.framework.util.ViewUtil;

import java.util.ArrayList;

/**
 * Activity whose scan and clean steps run on the shared work looper while every view update goes
 * through mainHandler; worker code reads cacheTypes and cacheItems, which the main thread also
 * changes when rows are toggled or reloaded.
 */
public class ClearCachedFileActivity extends KGDJBaseFragmentActivity implements View.OnClickListener {
    private final String TAG = "ClearCachedFileActivity";
    public ImageButton back;
    public RecyclerView recyclerView;
    public TextView unitText;
    public TextView hintText;
    public TextView sizeText;
    public ImageView waveView1;
    public ImageView waveView2;
    public ImageView waveView3;
    public KGUIButton cleanButton;
    public CleanItemAdapter adapter;
    public TextView footerText;
    public AnimationSet enterAnimation;
    public AnimationSet exitAnimation;
    public AnimatorSet waveAnimator1;
    public AnimatorSet waveAnimator2;
    public AnimatorSet waveAnimator3;
    public TranslateAnimation slideAnimation;
    /**
     * Bound to the shared work looper, so scanning and cleaning run off the main thread.
     */
    public ScanHandler workHandler;
    public long cleanedSize;
    public int fromSource = 0;
    public ImageView loadingView;
    /**
     * Filled once from cacheTypes in the same order on the first scan result, so the aggregate
     * item comes first; later scans only reset the checked flags on these same objects.
     */
    public final ArrayList<CleanItem> cacheItems = new ArrayList<>();
    /**
     * Time the cleaning state was shown; runAfterMinDelay measures the 1.5 s minimum from it.
     */
    public long startTime = 0L;
    /**
     * True while the total is counting up; updateCleanButton leaves the button's enabled state
     * alone until the last tick sets this back to false.
     */
    public boolean resultShown = false;
    public boolean deepCleanDone;

    /**
     * Keeps the aggregate row and the category rows in step: toggling the aggregate row (type 0)
     * checks or unchecks everything, while toggling a category row calls checkAll when the adapter
     * reports every row checked and uncheckZeroSize otherwise. The button total and the list are
     * refreshed afterwards.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only views tagged with their CleanItem react; any other click is ignored.
            if (v.getTag() != null && v.getTag() instanceof CleanItem) {
                CleanItem cleanItem = (CleanItem) v.getTag();
                cleanItem.toggleChecked();
                if (cleanItem.getType() == 0) {
                    if (cleanItem.isChecked()) {
                        ClearCachedFileActivity.this.adapter.checkAll();
                    } else {
                        ClearCachedFileActivity.this.adapter.uncheckAll();
                    }
                } else if (ClearCachedFileActivity.this.adapter.isAllChecked()) {
                    ClearCachedFileActivity.this.adapter.checkAll();
                } else {
                    ClearCachedFileActivity.this.adapter.uncheckZeroSize();
                }

                ClearCachedFileActivity.this.updateCleanButton();
                if (ClearCachedFileActivity.this.adapter != null) {
                    ClearCachedFileActivity.this.adapter.notifyDataSetChanged();
                }
            }

        }
    };
    /**
     * Index 0 must stay the aggregate entry: its attach clears each later entry in turn and its
     * computeSize adds up their sizes, with both loops starting at index 1 so it never includes
     * itself.
     */
    public CleanTarget[] cacheTypes = new CleanTarget[]{new CleanTarget("全部", 0) {
        @Override
        public void attach(Context context) {
            for (int i = 1; i < cacheTypes.length; ++i) {
                cacheTypes[i].attach(context);
            }

        }

        @Override
        public long computeSize() {
            long size = 0;
            for (int i = 1; i < cacheTypes.length; i++) {
                // Adds what each later entry's refreshSize returns; clearAllCaches relies on this,
                // refreshing every category through a single call on index 0.
                size += cacheTypes[i].refreshSize();
            }

            return size;
        }
    }, new CleanTarget("听歌缓存", 1) {
        @Override
        public void attach(Context context) {
            CacheClearUtil.clearDefaultCache(context);
        }

        @Override
        public long computeSize() {
            return SdcardCacheManager.getInstance().getCacheSizeByFlags(1);
        }
    }, new CleanTarget("图片缓存", 2) {
        @Override
        public void attach(Context context) {
            CacheClearUtil.clearGlideCache(context);
        }

        @Override
        public long computeSize() {
            return SdcardCacheManager.getInstance().getCacheSizeByFlags(2);
        }
    }, new CleanTarget("歌词缓存", 3) {
        @Override
        public void attach(Context context) {
            CacheClearUtil.clearMusicCache();
        }

        @Override
        public long computeSize() {
            // The lyrics size combines the recursive size of the lyrics cache directory with the
            // cache manager's figure for flag 4.
            return CacheCleaner.getFileSizeRecursive(new DelFile(AppConstants.LYRICS_CACHE_DIR)) + SdcardCacheManager.getInstance().getCacheSizeByFlags(4);
        }
    }, new CleanTarget("歌词字体缓存", 4) {
        @Override
        public long computeSize() {
            // Only the second element of the stats array is used as this entry's size.
            long[] stats = CacheCleaner.emptyCacheStats();
            return stats[1];
        }

        @Override
        public void attach(Context context) {
        }
    }, new CleanTarget("其他缓存", -1) {
        @Override
        public void attach(Context context) {
        }

        @Override
        public long computeSize() {
            return 0L;
        }
    }};
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it is bound to the main looper; worker code posts all its view updates here.
     */
    public final Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ClearCachedFileActivity.this.hideWaves();
                    // arg1 is 1 only when at least one item was checked, so a clean with nothing
                    // selected hides the waves without a toast.
                    if (msg.arg1 == 1) {
                        String content = (String) msg.obj;
                        ToastUtils.makeShortText(KGCommonApplication.getContext(), content);
                    }
                    break;
                case 3:
                    ClearCachedFileActivity.this.showCacheSize();
                    ClearCachedFileActivity.this.loadCacheItems();
                    break;
                case 5:
                    // Counts the displayed size up from 0 in ten steps
                    String size = (String) msg.obj;
                    // If the number text were "12.5", tick 4 shows 12.5 * 4 / 10 = 5.0 and tick 10
                    // shows the full 12.5; ticks are 100 ms apart, so the count takes about one
                    // second.
                    float s = Float.parseFloat(size);
                    ClearCachedFileActivity.this.sizeText.setText(String.format("%.1f", s * msg.arg1 / 10.0F));
                    if (msg.arg1 < 10) {
                        Message msg1 = Message.obtain();
                        msg1.what = 5;
                        msg1.arg1 = msg.arg1 + 1;
                        msg1.obj = msg.obj;
                        ClearCachedFileActivity.this.mainHandler.sendMessageDelayed(msg1, 100L);
                    } else {
                        // Ends the count-up; only from now on can updateCleanButton enable the
                        // button again.
                        resultShown = false;
                        updateCleanButton();
                    }
            }

        }
    };

    /**
     * On the first scan result this builds the list; on later scans it keeps the same items and
     * resets their checks so every category except the aggregate and the type 1 entry starts
     * checked. The button total is recomputed from cacheItems before the adapter receives them.
     */
    public final void loadCacheItems() {
        if (this.cacheItems.isEmpty()) {
            for (CleanTarget target : this.cacheTypes) {
                this.cacheItems.add(new CleanItem(target));
            }
        } else {
            for (CleanItem item : this.cacheItems) {
                boolean check = true;
                if (item.getType() == 0 || item.getType() == 1) {
                    check = false;
                }

                item.setChecked(check);
            }
        }

        this.updateCleanButton();
        this.adapter.setItems(this.cacheItems);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Sums the sizes of checked items into cleanedSize; a checked aggregate replaces the sum with
     * its own size and ends the loop, so categories are never counted twice. With only types 2 and
     * 3 checked at 2048 and 4096, the total is 6144; with the aggregate checked, which is first in
     * the list, it is just the aggregate's size.
     */
    public final void updateCleanButton() {
        long size = 0L;

        for (CleanItem item : this.cacheItems) {
            if (item.isChecked()) {
                if (item.getType() == 0) {
                    size = item.getSize();
                    break;
                }

                size += item.getSize();
            }
        }

        this.cleanedSize = size;
        boolean enable = size > 0L;
        // During the count-up the label still updates, but the enabled state is kept as it is.
        if (!this.resultShown) {
            this.cleanButton.setEnabled(enable);
        }

        this.cleanButton.setText("清除缓存(" + SizeFormatter.formatSizeCompact(size) + "）");
    }

    /**
     * Ignores a null or empty list; otherwise it disables the button to block repeat taps,
     * switches to the cleaning text and queues one clean on the worker, dropping any clean already
     * queued. The list passed in only decides whether to start, because cleanSelectedCaches reads
     * cacheItems.
     */
    public final void onCleanRequested(ArrayList<CleanItem> cleanItems) {
        if (cleanItems != null && !cleanItems.isEmpty()) {
            this.cleanButton.setEnabled(false);
            this.showCleaningState();
            this.workHandler.removeMessages(4);
            this.workHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Recording startTime here makes the minimum display time count from the tap, not from when
     * the worker picks up the job.
     */
    public final void showCleaningState() {
        this.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        this.sizeText.setText("清理中...");
        this.unitText.setVisibility(View.GONE);
        this.hintText.setVisibility(View.GONE);
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Splits the formatted total into its number and its last character, which is shown as the
     * unit, sizes the number by digit count, and starts the count-up by posting tick 0 with the
     * number text.
     */
    public final void showCacheSize() {
        String strSize = SizeFormatter.formatSizeEnglish(this.cacheTypes[0].getSize());
        String unit = strSize.substring(strSize.length() - 1, strSize.length());
        String size = strSize.substring(0, strSize.length() - 1);
        String[] sizes = size.split("\\.");
        int sizeWidth = 0;
        if (sizes.length == 2) {
            sizeWidth = sizes[0].length() + sizes[1].length();
        } else if (sizes.length == 1) {
            sizeWidth = sizes[0].length();
        }

        // Digits are counted without the point. "128.4" has 4 and gets the smaller 27.5 dp size,
        // while "12.5" has 3 and gets 30 dp.
        if (sizeWidth > 3) {
            this.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27.5F);
        } else {
            this.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
        }

        this.sizeText.setTextColor(Color.WHITE);
        this.sizeText.setText("0.0");
        this.unitText.setVisibility(View.VISIBLE);
        this.unitText.setTextColor(Color.WHITE);
        this.unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        this.unitText.setText(unit);
        this.hintText.setVisibility(View.VISIBLE);
        this.hintText.setTextColor(Color.WHITE);
        this.hintText.setText("可释放空间");
        // Set before the first tick so the button cannot be enabled until the count-up ends.
        this.resultShown = true;
        // Drops ticks left from an earlier count-up so two sequences do not interleave on
        // sizeText.
        this.mainHandler.removeMessages(5);
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = 0;
        msg.obj = size;
        this.mainHandler.sendMessage(msg);
    }


    /**
     * Resets the scale so a wave cancelled mid-growth restarts at normal size, builds the three
     * looping animators if any is missing, and starts them 0, 400 and 800 ms apart.
     */
    public final void showWaves() {
        if(LogUtils.toastEnabled){
            LogUtils.info(TAG, "startWavesAnimation");
        }
        waveView1.setScaleX(1);
        waveView1.setScaleY(1);
        waveView2.setScaleX(1);
        waveView2.setScaleY(1);
        waveView3.setScaleX(1);
        waveView3.setScaleY(1);
        waveView1.setVisibility(View.VISIBLE);
        waveView2.setVisibility(View.VISIBLE);
        waveView3.setVisibility(View.VISIBLE);
        // hideWaves nulls all three, so after a hide this rebuilds every animator.
        if (this.waveAnimator1 == null || this.waveAnimator2 == null || this.waveAnimator3 == null) {
            waveAnimator1 = this.createWaveAnimator(this.waveView1);
            waveAnimator2 = this.createWaveAnimator(this.waveView2);
            waveAnimator3 = this.createWaveAnimator(this.waveView3);
        }

        this.waveAnimator1.setStartDelay(0L);
        this.waveAnimator2.setStartDelay(400L);
        this.waveAnimator3.setStartDelay(800L);
        this.waveAnimator1.start();
        this.waveAnimator2.start();
        this.waveAnimator3.start();
    }

    /**
     * Listeners are removed before cancel because cancelling an AnimatorSet reports
     * onAnimationEnd, which would otherwise restart the loop; the animators are then dropped so
     * the next showWaves builds fresh ones.
     */
    public final void hideWaves() {
        if(LogUtils.toastEnabled){
            LogUtils.info(TAG, "stopWavesAnimation");
        }
        waveView1.setVisibility(View.GONE);
        waveView2.setVisibility(View.GONE);
        waveView3.setVisibility(View.GONE);
        if (this.waveAnimator1 != null) {
            this.waveAnimator1.removeAllListeners();
            this.waveAnimator1.cancel();
            this.waveAnimator1 = null;
        }

        if (this.waveAnimator2 != null) {
            this.waveAnimator2.removeAllListeners();
            this.waveAnimator2.cancel();
            this.waveAnimator2 = null;
        }

        if (this.waveAnimator3 != null) {
            this.waveAnimator3.removeAllListeners();
            this.waveAnimator3.cancel();
            this.waveAnimator3 = null;
        }

    }

    /**
     * Builds a new set on each call, attaching the slide animations to the list, button and footer
     * before it starts.
     */
    public final void startEnterAnimation() {
        this.enterAnimation = this.createEnterAnimation();
        this.enterAnimation.start();
    }


    public final void cancelEnterAnimation() {
        if (this.enterAnimation != null) {
            this.enterAnimation.cancel();
        }

    }

    public final void cancelExitAnimation() {
        if (this.exitAnimation != null) {
            this.exitAnimation.cancel();
        }

    }

    public final void cancelSlideAnimation() {
        if (this.slideAnimation != null) {
            this.slideAnimation.cancel();
        }

    }

    /**
     * Binds the views, wires the list adapter and the button, and queues the first scan on the
     * shared work looper; the button stays disabled until that scan's count-up finishes.
     */
    public final void initViews() {
        this.back = (ImageButton) this.findViewById(R.id.iv_Back_ClearSpace);
        this.back.setOnClickListener(v -> finish());
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_list_ClearSpace);
        this.sizeText = (TextView) this.findViewById(R.id.tv_size_ClearSpace);
        this.unitText = (TextView) this.findViewById(R.id.tv_unit_ClearSpace);
        this.hintText = (TextView) this.findViewById(R.id.tv_hint_ClearSpace);
        this.waveView1 = (ImageView) this.findViewById(R.id.iv_wave_1_ClearSpace);
        this.waveView2 = (ImageView) this.findViewById(R.id.iv_wave_2_ClearSpace);
        this.waveView3 = (ImageView) this.findViewById(R.id.iv_wave_3_ClearSpace);
        RelativeLayout reload = (RelativeLayout) this.findViewById(R.id.rl_reload_ClearSpace);
        ImageView reloadIcon = (ImageView) this.findViewById(R.id.iv_reload_ClearSpace);
        ImageView reloadImg = (ImageView) this.findViewById(R.id.iv_reload_img_ClearSpace);
        KGUIFrameLayout scan = (KGUIFrameLayout) this.findViewById(R.id.fl_scan_ClearSpace);
        this.loadingView = (ImageView) this.findViewById(R.id.iv_loading_ClearSpace);
        this.adapter = new CleanItemAdapter(this, itemClickListener);
        // Orientation 1 is vertical, and the layout is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setFocusable(false);
        this.cleanButton = (KGUIButton) this.findViewById(R.id.btn_clear_ClearSpace);
        // The waves start before the clean request, so they run for the whole cleaning period.
        this.cleanButton.setOnClickListener(v -> {
            this.showWaves();
            onCleanRequested(adapter.getItems());
        });
        this.cleanButton.setEnabled(false);
        this.footerText = (TextView) this.findViewById(R.id.tv_footer_ClearSpace);
        this.workHandler = new ScanHandler(KGCommonApplication.getWorkHandler().getLooper());
        // Removing any pending scan first leaves only this one queued.
        this.workHandler.removeMessages(2);
        this.workHandler.sendEmptyMessage(2);
    }

    /**
     * The layout must be set before setupWindow and initViews look up views, and initViews must
     * run before startEnterAnimation, because the animations target the list, button and footer it
     * binds.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.guide_clear_layout);
        Intent intent = this.getIntent();
        if (intent != null) {
            this.fromSource = intent.getIntExtra("from_key", 0);
            if (LogUtils.toastEnabled) {
                LogUtils.info(TAG, "from:" + this.fromSource);
            }
        }

        this.setupWindow();
        this.initViews();
        this.startEnterAnimation();
    }

    /**
     * Stops every animation and empties both handlers' queues, so no queued tick, scan or clean
     * message reaches the destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.cancelEnterAnimation();
        this.hideWaves();
        this.cancelSlideAnimation();
        this.cancelExitAnimation();
        // There is a frame animation to stop only when the loading view's background is an
        // AnimationDrawable.
        if (this.loadingView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) this.loadingView.getBackground();
            anim.stop();
        }

        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }

        if (this.workHandler != null) {
            this.workHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // 82 is the menu key code; returning true consumes it, so the menu key does nothing on
        // this screen.
        return keycode == 82 ? true : super.onKeyDown(keycode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when the title view is absent from the layout.
     */
    public void applyStatusBarInset() {
        View rootView = this.findViewById(R.id.rl_title_ClearSpace);
        if (rootView != null) {
            ViewUtil.applyStatusBarLayout(rootView, this, rootView.getParent());
        }

    }

    public final void setupWindow() {
        this.applyStatusBarInset();
    }

    /**
     * Each view's slide starts 200 ms after the previous one: the list at 0, the button at 200 ms
     * and the footer at 400 ms.
     */
    public final AnimationSet createEnterAnimation() {
        AnimationSet enterSet = new AnimationSet(false);
        AnimationSet recycleSet = this.createSlideAnimation(0, this.recyclerView);
        AnimationSet btnSet = this.createSlideAnimation(1, this.cleanButton);
        AnimationSet footerSet = this.createSlideAnimation(2, this.footerText);
        enterSet.addAnimation(recycleSet);
        enterSet.addAnimation(btnSet);
        enterSet.addAnimation(footerSet);
        return enterSet;
    }

    /**
     * delay is a step index, not milliseconds: the start offset is delay times 200 ms. The view
     * rises from 25 dp below its place while fading in; the set's 400 ms duration applies to both
     * parts, and because sharing is false only the translation uses the linear interpolator.
     */
    public final AnimationSet createSlideAnimation(int delay, View view) {
        AnimationSet slideAnim = new AnimationSet(false);
        view.setAnimation(slideAnim);
        TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, SystemUtils.dpToPxWithContext(this, 25.0F), 0.0F);
        translate.setInterpolator(new LinearInterpolator());
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        slideAnim.setDuration(400L);
        slideAnim.setStartOffset(delay * 200L);
        slideAnim.addAnimation(translate);
        slideAnim.addAnimation(alpha);
        return slideAnim;
    }

    /**
     * One wave cycle is 1000 ms of growing to 1.4 times its size while fading from 0.8 to 0 alpha,
     * then 200 ms held invisible as a gap, 1200 ms in all.
     */
    public final AnimatorSet createWaveAnimator(final View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "ScaleX", new float[]{1.0F, 1.4F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "ScaleY", new float[]{1.0F, 1.4F});
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.8F, 0.0F});
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.setDuration(1000L);
        scaleSet.playTogether(new Animator[]{scaleX, scaleY, fade});
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 0.0F});
        animator.setDuration(200L);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(new Animator[]{scaleSet, animator});
        // Restarts the wave when it ends so it loops
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the delay keeps later cycles back to back, so the 400 and 800 ms
                // offsets from showWaves remain only as phase shifts between the three waves.
                animation.setStartDelay(0L);
                animation.start();
            }
        });
        return set;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs on the looper passed in: code 2 measures the sizes and then asks mainHandler (code 3)
     * to show them, and code 4 cleans the checked items.
     */
    public class ScanHandler extends Handler {
        public ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ClearCachedFileActivity.this.clearAllCaches();
                    ClearCachedFileActivity.this.mainHandler.removeMessages(3);
                    ClearCachedFileActivity.this.mainHandler.sendEmptyMessage(3);
                    break;
                case 4:
                    ClearCachedFileActivity.this.cleanSelectedCaches();
            }

        }
    }

    /**
     * Measures rather than clears: one refreshSize on the aggregate entry, whose computeSize calls
     * refreshSize on every later entry, and then any entry reporting under 1024, the aggregate
     * included, is recorded as 0 so tiny leftovers show as empty.
     */
    public final void clearAllCaches() {
        // 加载缓存大小
        this.cacheTypes[0].refreshSize();

        for (CleanTarget type : this.cacheTypes) {
            if (type.getSize() < 1024L) {
                type.setCachedSize(0L);
            }
        }


    }

    /**
     * Runs on the worker and calls attach, which performs the clearing, for each checked item in
     * list order; a checked aggregate comes first and stops the loop, since its attach already
     * covers every category. After the minimum display time it reports the result to the main
     * thread and queues a rescan.
     */
    public final void cleanSelectedCaches() {
        final Context context = KGCommonApplication.getContext();
        boolean hasSelected = false;

        for (CleanItem item : this.cacheItems) {
            if (!item.isChecked()) {
                continue;
            }

            hasSelected = true;
            item.target.attach(context);
            if (item.getType() == 0) {
                break;
            }
        }

        final boolean selected = hasSelected;
        this.runAfterMinDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = "清除缓存成功";
                msg.arg1 = selected ? 1 : 0;
                msg.what = 1;
                ClearCachedFileActivity.this.mainHandler.sendMessage(msg);
                if (LogUtils.toastEnabled) {
                    LogUtils.info(TAG, "no open deep clean");
                }

                // The rescan refreshes the sizes and, through code 3, the total, the count-up and
                // the checks.
                ClearCachedFileActivity.this.deepCleanDone = true;
                ClearCachedFileActivity.this.workHandler.removeMessages(2);
                ClearCachedFileActivity.this.workHandler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public void onUserInteraction() {
        // Forwards each interaction to SilentCallMonitor before the normal handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    // Keeps the cleaning state visible for at least 1.5 s before running the task
    public final void runAfterMinDelay(Runnable task) {
        // A clean that finished 600 ms after startTime sleeps 900 ms on an AsyncRunner thread and
        // runs the task there; one that took 2000 ms runs it at once on the calling thread.
        long intervalTime = System.currentTimeMillis() - this.startTime;
        if (LogUtils.toastEnabled) {
            LogUtils.info(TAG, "checkAnimationTimeOut intervalTime:" + intervalTime);
        }

        if (intervalTime < 1500L) {
            AsyncRunner.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500L - intervalTime);
                        task.run();
                    } catch (InterruptedException e) {
                        LogUtils.handleException(e);
                    }

                }
            });
        } else {
            task.run();
        }

    }
}
