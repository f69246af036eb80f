/*
 * Shows a bottom dialog where the user picks an audio quality for downloading one or more songs,
 * then passes the choice to the host callbacks. The constructor reads per-quality size texts and
 * cache markers from the argument bundle and builds the quality rows. It may close the dialog at
 * once when nothing better can be downloaded, and it preselects the saved default quality. Tapping
 * a row re-queries fee resources through the selection callback and rebuilds the title, tip and
 * button. The main button first passes a login check; then confirmSelection decides whether to
 * download and with which cache flag. Dismissal sets a cancelled flag that blocks later show
 * calls.
 */
package com.zaltatro.common.widget.musicselect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.widget.KGBottomDialog;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

import app.broadcast.BroadcastHelper;
import app.env.CommonEnvManager;
import app.music.playback.FeeHolder;
import app.account.CommonSettingPrefs;
import app.account.EqualizerPrefs;
import app.core.common.skin.manager.SkinManager;
import app.util.LogUtils;
import app.common.login.LoginGuard;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.download.fee.ChargeHelper;
import app.download.fee.ChargeUtil;
import app.download.fee.FeeDownloadTask;
import app.download.quality.FeeStatus;
import app.download.quality.GoodsQualityResolver;
import app.download.quality.NorraTiaSongUtil;
import app.download.quality.QualityPolicy;
import app.core.feature.musicfees.tips.DownloadTipStyler;
import app.core.feature.fee.ui.dialog.delegate.host.DownloadHostWrapper;
import app.core.feature.fee.ui.dialog.delegate.host.DownloadSelectionCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * All fields are public and written directly. Several are filled only in the constructor's fixed
 * call order, so a method that reads one must run after the method that sets it.
 */
public class MusicSelectDialog extends KGBottomDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    public TextView titleView;
    public TextView tipView;
    public StateReceiver stateReceiver;
    public Button payMainButton;
    public Button payCancelButton;
    public ListView listView;
    public View itemView;
    /**
     * Songs unpacked from the "download_songs" parcelable array. After loadSongs this is never
     * null; it is empty when the array is absent.
     */
    public ArrayList<KGSong> songs;
    public MusicAdapter.Cache viewCache;
    public MusicAdapter adapter;
    /**
     * 0 counts as a free download in updateFeeTips and isAudioQualityCached. 1 makes
     * applyCloudDownloadMode append summed sizes to the labels, and makes confirmSelection's
     * fallback branch download with the cache check.
     */
    public int downloadType;
    public boolean isDownloadFromCloud = false;
    public boolean isDownloadAllCloud = false;
    public boolean isDownloadAllThird = false;
    public boolean isItemVip;
    public boolean needCloudTracker = false;
    public boolean hasHighestItem = false;
    public boolean isCancelled;
    /**
     * Indexed by AudioQuality type. Each entry is the size text from the bundle, or null. An empty
     * entry drops that tier's size suffix, and may drop the highest or super row entirely.
     */
    public String[] sizeTexts;
    /**
     * Per-type cache markers, -1 when the bundle has none. A value of 2 counts as cached when its
     * file type matches feeType; confirmSelection searches for 3 separately.
     */
    public int[] cachedTypes;
    /**
     * File type per quality type, compared with feeType through isFeeState. It defaults to 0,
     * which matches the default feeType.
     */
    public int[] cachedFileTypes;
    public boolean downloadStarted;
    /**
     * Position in qualityItems, not a quality type; it holds -1 only until selectQualityIndex
     * runs.
     */
    public int selectedIndex;
    /**
     * Tier numbers 1 to 4 for low, standard, highest and super. qualityIndex ends as the highest
     * tier that has a size text, downloadedIndex as the highest such tier already cached. Both
     * start at -1 from resetDownloadState.
     */
    public int qualityIndex;
    public int downloadedIndex;
    /**
     * Byte totals over all songs, added up by computeSizes and not cleared anywhere in this class,
     * so a second call would add every song again.
     */
    public long lowSize;
    public long standardSize;
    public long highestSize;
    public long superSize;
    public AudioQuality cachedStandardQuality;
    public AudioQuality cachedHighestQuality;
    public int highestMusicNum;
    public int superMusicNum;
    /**
     * Set by selectQualityIndex when any cachedTypes entry equals 2, and used as the checkCache
     * flag in confirmSelection. Nothing in this class resets it to false.
     */
    public boolean hasStandardCached;
    public int sourceId;
    /**
     * Rows shown in the list. The low item is built but not kept, so the list holds standard, then
     * optionally highest and super.
     */
    public ArrayList<QualityItem> qualityItems;
    public boolean downloadHistory;
    public KGFragmentActivity hostActivity;
    public Bundle arguments;
    public DownloadSelectionCallback selectionCallback;
    public OnMusicReadyDownloadLinstener downloadReadyListener;
    public FeeDownloadTask musicPackageHelper;
    public DownloadHostWrapper musicFeesProvider;
    /**
     * 1 when a single song with fees enabled has a first fee resource accepted by
     * NorraTiaSongUtil.isNorraTiaSong; otherwise 0. isCachedForFeeType treats a cached file as
     * present only when its file type equals this value.
     */
    public int feeType;
    public boolean isFeeDisabled;
    /**
     * buyCount is the size of feeResourceDatas. ownedCount counts fee resources whose goods
     * ChargeUtil.isPermitted rejects.
     */
    public int buyCount;
    public int ownedCount;
    public int tagType;
    /**
     * Resources returned by the selection callback's queryFeeResources. A null or empty list gives
     * a buyCount of 0 in updateFeeTips.
     */
    public List<FeeHolder<?>> feeResourceDatas;
    public DownloadSelectionCallback resourceProvider;
    public View transparentBgInner;
    public View transparentBgInner1;
    public View.OnClickListener cancelClickListener;
    public View.OnClickListener downloadClickListener;
    /**
     * Computed by updateFeeTips before any tip text is set, since setRemainTip reads
     * isNewCopyrightStyle.
     */
    public boolean showRemainTip;
    public boolean isNewCopyrightStyle;
    public View.OnClickListener emptyClickListener;
    public long extraSize;

    public MusicSelectDialog(KGFragmentActivity activity, Bundle bundle, int sourceId, DownloadSelectionCallback selectionCallback,
                             DownloadHostWrapper musicFeesProvider, FeeDownloadTask musicPackageHelper) {
        super(activity, null);
        // These arrays are indexed by AudioQuality type, one slot per quality, so the four types
        // must stay within 0 to 3.
        sizeTexts = new String[4];
        cachedTypes = new int[4];
        cachedFileTypes = new int[4];
        downloadStarted = false;
        // Overwritten by the constructor argument below.
        this.sourceId = Integer.MIN_VALUE;
        downloadHistory = false;
        feeType = 0;
        isFeeDisabled = false;
        isCancelled = false;
        isDownloadAllCloud = false;
        isDownloadAllThird = false;
        needCloudTracker = false;
        qualityItems = new ArrayList<>();
        // Tapping either transparent area outside the panel closes the dialog; bindViews attaches
        // this listener to both.
        cancelClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                MusicSelectDialog.this.dismissDialog();
                if (MusicSelectDialog.this.musicFeesProvider != null) {
                    resourceProvider.onCancelled();
                }
            }
        };
        // The download goes through runAfterLogin, so onDownloadButtonClick runs only after
        // LoginGuard reports a login. A cancelled login does nothing.
        downloadClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                runAfterLogin(view, new View.OnClickListener() {
                    public void onClick(View v) {
                        onDownloadButtonClick(v);
                    }
                });
            }
        };
        showRemainTip = false;
        isNewCopyrightStyle = false;
        // A no-op listener; setting it on the tip view makes the tip take taps without acting on
        // them.
        emptyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        getContext().getResources().getColor(R.color.white);

        // Tapping outside the window does not cancel the dialog; the transparent views handle that
        // through cancelClickListener instead.
        setCanceledOnTouchOutside(false);
        this.sourceId = sourceId;
        this.resourceProvider = selectionCallback;
        this.selectionCallback = selectionCallback;
        this.hostActivity = activity;
        // Setting the activity's class loader lets loadSongs unparcel the KGSong entries from this
        // bundle.
        bundle.setClassLoader(activity.getClassLoader());
        this.arguments = bundle;
        this.musicFeesProvider = musicFeesProvider;
        this.musicPackageHelper = musicPackageHelper;
        this.setContentView(R.layout.kg_music_down_select_layout);
        this.hostActivity.getWindow().setSoftInputMode(18);
        this.getWindow().setSoftInputMode(50);
        // The order below matters. Views come first because setTipVisible needs tipView. The
        // counters are reset before buildQualityItems. updateFeeState sets feeType before
        // buildQualityItems reads it through isCachedForFeeType. The default quality is saved
        // before selectQualityIndex reads it.
        this.bindViews(activity, bundle);
        resetDownloadState(activity);
        readArguments(activity, bundle);
        loadSongs();
        updateFeeState(songs.size() == 1);
        buildQualityItems();
        // May dismiss the dialog right away. dismissDialog then sets isCancelled, so a later show
        // call does nothing.
        confirmDownload();
        selectDefaultQuality(activity);
        selectQualityIndex(getSavedQuality());
        initCustomViews();
        // The adapter is created only after selectQualityIndex. refreshSelectedQuality runs last
        // because it needs a valid selectedIndex.
        adapter = new MusicAdapter(activity, qualityItems, this);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        setupWindowLayout();
        // For downloadType 1, sizes computed from the song objects are appended to the row labels
        // already built by buildQualityItems.
        applyCloudDownloadMode();
        refreshSelectedQuality();
    }

    public final void initCustomViews() {
    }

    /**
     * Absent keys fall back to -1 for cache markers, 0 for file types and counts, and null for
     * size texts. A highestMusicNum or superMusicNum above zero makes the highest or super row
     * appear even without a size text.
     */
    public final void readArguments(Context context, Bundle bundle) {
        isDownloadFromCloud = bundle.getBoolean("is_download_from_musiccloud", false);
        isDownloadAllCloud = bundle.getBoolean("is_download_all_cloudmusic", false);
        isDownloadAllThird = bundle.getBoolean("is_download_all_thirdsong", false);
        needCloudTracker = bundle.getBoolean("is_download_need_cloud_tracker", false);
        bundle.getLong("download_from_cloud_playlist_id", -1);
        downloadType = bundle.getInt("download_type", 0);
        sizeTexts[AudioQuality.QUALITY_LOW.getType()] = bundle.getString("low_size_key");
        // The "high_size_key" value fills the standard slot, not the highest one.
        sizeTexts[AudioQuality.QUALITY_STANDARD.getType()] = bundle.getString("high_size_key");
        sizeTexts[AudioQuality.QUALITY_HIGHEST.getType()] = bundle.getString("highest_size_key");
        sizeTexts[AudioQuality.QUALITY_SUPER.getType()] = bundle.getString("super_size_key");
        cachedTypes[AudioQuality.QUALITY_LOW.getType()] = bundle.getInt("low_quality_song_cached_type", -1);
        cachedTypes[AudioQuality.QUALITY_STANDARD.getType()] = bundle.getInt("high_quality_song_cached_type", -1);
        cachedTypes[AudioQuality.QUALITY_HIGHEST.getType()] = bundle.getInt("highest_quality_song_cached_type", -1);
        cachedTypes[AudioQuality.QUALITY_SUPER.getType()] = bundle.getInt("super_quality_song_cached_type", -1);
        cachedFileTypes[AudioQuality.QUALITY_LOW.getType()] = (bundle.getInt(
                "low_quality_song_cached_file_type", 0));
        cachedFileTypes[AudioQuality.QUALITY_STANDARD.getType()] = (bundle.getInt(
                "high_quality_song_cached_file_type", 0));
        cachedFileTypes[AudioQuality.QUALITY_HIGHEST.getType()] = (bundle.getInt(
                "highest_quality_song_cached_file_type", 0));
        cachedFileTypes[AudioQuality.QUALITY_SUPER.getType()] = (bundle.getInt(
                "super_quality_song_cached_file_type", 0));
        highestMusicNum = bundle.getInt("highest_music_num", 0);
        superMusicNum = bundle.getInt("super_music_num", 0);
        downloadHistory = bundle.getBoolean("download_histroy", false);
    }

    /**
     * Example: with three songs, two of them carrying cloud info, cloudCount is 2 and the flag
     * stays unchanged; if all three carry it, the flag is set. An empty array also sets the flag,
     * because 0 equals 0. A missing array leaves songs empty and the flag as read from the bundle.
     */
    public final void loadSongs() {
        Parcelable[] songArray = arguments.getParcelableArray("download_songs");
        songs = new ArrayList();
        if (songArray != null) {
            int cloudCount = 0;

            for (int i = 0; i < songArray.length; ++i) {
                KGSong song = (KGSong) songArray[i];
                songs.add(song);
                // Counting is skipped when the bundle already marked all songs as cloud songs; the
                // flag then stays true whatever the count.
                if (!isDownloadAllCloud && song.getMusicCloudInfo() != null) {
                    ++cloudCount;
                }
            }

            if (songs.size() == cloudCount) {
                isDownloadAllCloud = true;
            }
        }

    }

    /**
     * Only downloadType 1 gets sizes computed from the song objects; other types show the size
     * texts from the bundle.
     */
    public final void applyCloudDownloadMode() {
        if (downloadType == 1) {
            computeSizes();
            appendSizeToQualityItems();
        }

    }

    /**
     * Each tier falls back to the next smaller known size when its own size is zero. Example: a
     * song with getSqSize 0, getSize_320 0, getSize 4,000,000 and getM4aSize 1,500,000 adds
     * 1,500,000 to lowSize and 4,000,000 to each of standardSize, highestSize and superSize.
     */
    public void computeSizes() {
        for (int i = 0; i < songs.size(); i++) {
            KGSong song = songs.get(i);
            // With several songs and cloud tracking on, a cloud song adds its cloud file length to
            // all four totals. It then skips the catalog sizes if it is free or has no positive
            // mix id; otherwise the catalog sizes are added as well.
            if (songs.size() > 1 && needCloudTracker && song.getMusicCloudInfo() != null) {
                lowSize += song.getMusicCloudInfo().getFileLength();
                standardSize += song.getMusicCloudInfo().getFileLength();
                highestSize += song.getMusicCloudInfo().getFileLength();
                superSize += song.getMusicCloudInfo().getFileLength();
                boolean freeCharge = ChargeUtil.isFreeCharge(song.getCharge())
                        && ChargeUtil.isFreeCharge(song.getCharge());
                if (freeCharge || song.getMixId() <= 0L) {
                    continue;
                }
            }
            lowSize += song.getM4aSize();
            if (LogUtils.toastEnabled) {
                LogUtils.info("SIMON", "song.getSize() == " + song.getSize());
            }
            if (song.getSize() > 0L) {
                standardSize += song.getSize();
            } else {
                standardSize += song.getM4aSize();
            }
            if (LogUtils.toastEnabled) {
                LogUtils.info("SIMON", "song.getSize_320() == " + song.getSize_320());
            }
            if (song.getSize_320() > 0) {
                highestSize += song.getSize_320();
            } else if (song.getSize() > 0L) {
                highestSize += song.getSize();
            } else {
                highestSize += song.getM4aSize();
            }
            if (song.getSqSize() > 0) {
                superSize += song.getSqSize();
            } else if (song.getSize_320() > 0) {
                superSize += song.getSize_320();
            } else if (song.getSize() > 0L) {
                superSize += song.getSize();
            } else {
                superSize += song.getM4aSize();
            }
        }
    }

    public final void setupWindowLayout() {
        TypedArray ta = dialogContext.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int resId = ta.getResourceId(0, 0);
        ta.recycle();
        TypedArray typedarray = dialogContext.getTheme().obtainStyledAttributes(resId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        typedarray.getResourceId(0, 0);
        typedarray.getResourceId(1, 0);
        typedarray.recycle();
        // The dialog spans the full width and sits at the bottom.
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutparams);
    }

    /**
     * The quality header row is inflated separately into itemView. Its child views are kept in
     * viewCache, which refreshSelectedQuality later fills for the selected row.
     */
    public final void bindViews(Context context, Bundle bundle) {
        titleView = (TextView) findViewById(R.id.common_dialog_title_text);
        tipView = (TextView) findViewById(R.id.common_dialog_tip_text);
        setTipVisible(true);
        payMainButton = (Button) findViewById(R.id.common_dialog_pay_main_btn);
        payCancelButton = (Button) findViewById(R.id.common_dialog_pay_cancel_btn);
        findViewById(R.id.dialog_visible);

        transparentBgInner = findViewById(R.id.transparent_bg_iner);
        transparentBgInner1 = findViewById(R.id.transparent_bg_iner1);
        transparentBgInner.setOnClickListener(cancelClickListener);
        transparentBgInner1.setOnClickListener(cancelClickListener);
        findViewById(R.id.music_down_select_layout_bodyarea);
        listView = (ListView) findViewById(android.R.id.list);
        itemView = LayoutInflater.from(dialogContext).inflate(R.layout.music_down_select_item, null);
        viewCache = new MusicAdapter.Cache();
        viewCache.title = (TextView) itemView.findViewById(R.id.title);
        viewCache.title.setTextColor(SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET));
        viewCache.image = (ImageView) itemView.findViewById(R.id.image);
        viewCache.divider = (ImageView) itemView.findViewById(R.id.divider);
        viewCache.selectIcon = (KGUIImageView) itemView.findViewById(R.id.select);
        viewCache.qualityIcon = (ImageView) itemView.findViewById(R.id.quality_icon);
        viewCache.chargeIcon = (ImageView) itemView.findViewById(R.id.charge_icon);
    }

    /**
     * Each row label is the tier name, followed by the size in parentheses when a size text
     * exists, plus a downloaded marker when that tier is cached for the current fee type. Example:
     * with size texts for standard and highest, and highest carrying marker 2 with a file type
     * equal to feeType, there are two rows, qualityIndex and downloadedIndex are both 3, and the
     * highest row is dimmed.
     */
    public void buildQualityItems() {
        qualityItems = new ArrayList();
        QualityItem item = new QualityItem();
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("流畅音质");
        if (!TextUtils.isEmpty(sizeTexts[AudioQuality.QUALITY_LOW.getType()])) {
            qualityIndex = 1;
            strBuilder.append("(");
            strBuilder.append(sizeTexts[AudioQuality.QUALITY_LOW.getType()]);
            // A tier is reported as downloaded only when its marker is neither -1 nor 1 and
            // isCachedForFeeType accepts it, which in effect requires marker 2.
            if (cachedTypes[AudioQuality.QUALITY_LOW.getType()] != -1
                    && cachedTypes[AudioQuality.QUALITY_LOW.getType()] != 1
                    && isCachedForFeeType(
                    cachedTypes[AudioQuality.QUALITY_LOW
                            .getType()],
                    cachedFileTypes[AudioQuality.QUALITY_LOW
                            .getType()])) {
                strBuilder.append(", 已下载");
                downloadedIndex = 1;
            }
            strBuilder.append(")");
        }

        item.label = (strBuilder.toString());
        item.quality = (AudioQuality.QUALITY_LOW);
        // dimmed marks a tier as already cached. selectQualityIndex does not pick a dimmed row for
        // the saved type, and hasUncachedQuality counts only undimmed rows.
        item.dimmed = (isCachedForFeeType(cachedTypes[AudioQuality.QUALITY_LOW.getType()],
                cachedFileTypes[AudioQuality.QUALITY_LOW.getType()]));
        // The low item is added and removed at once, so it never stays in the list, though its
        // size text still sets qualityIndex and downloadedIndex.
        qualityItems.add(item);
        qualityItems.remove(item);
        StringBuilder strBuilder1 = new StringBuilder();
        QualityItem qualityitem1 = new QualityItem();
        strBuilder1.append("标准音质");
        if (!TextUtils.isEmpty(sizeTexts[AudioQuality.QUALITY_STANDARD.getType()])) {
            qualityIndex = 2;
            strBuilder1.append("(");
            strBuilder1.append(sizeTexts[AudioQuality.QUALITY_STANDARD.getType()]);
            if (cachedTypes[AudioQuality.QUALITY_STANDARD.getType()] != -1
                    && cachedTypes[AudioQuality.QUALITY_STANDARD.getType()] != 1
                    && isCachedForFeeType(
                    (cachedTypes[AudioQuality.QUALITY_STANDARD
                            .getType()]),
                    (cachedFileTypes[AudioQuality.QUALITY_STANDARD
                            .getType()]))) {
                strBuilder1.append(", 已下载");
                downloadedIndex = 2;
            }
            strBuilder1.append(")");
        }
        qualityitem1.label = (strBuilder1.toString());
        qualityitem1.quality = (AudioQuality.QUALITY_STANDARD);
        qualityitem1.dimmed = (isCachedForFeeType(
                (cachedTypes[AudioQuality.QUALITY_STANDARD.getType()]),
                (cachedFileTypes[AudioQuality.QUALITY_STANDARD.getType()])));
        // The standard row is always added, so qualityItems is never empty after this method.
        qualityItems.add(qualityitem1);
        // The highest row appears when it has a size text or the bundle reports songs at that
        // quality; hasHighestItem records that it was added.
        if (!TextUtils.isEmpty(sizeTexts[AudioQuality.QUALITY_HIGHEST.getType()]) || highestMusicNum > 0) {
            StringBuilder strBuilder2 = new StringBuilder();
            strBuilder2.append("高品音质");
            QualityItem qualityitem2 = new QualityItem();
            if (!TextUtils.isEmpty(sizeTexts[AudioQuality.QUALITY_HIGHEST.getType()])) {
                qualityIndex = 3;
                strBuilder2.append("(");
                strBuilder2.append(sizeTexts[AudioQuality.QUALITY_HIGHEST.getType()]);
                if (cachedTypes[AudioQuality.QUALITY_HIGHEST.getType()] != -1
                        && cachedTypes[AudioQuality.QUALITY_HIGHEST.getType()] != 1
                        && isCachedForFeeType(
                        cachedTypes[AudioQuality.QUALITY_HIGHEST
                                .getType()],
                        cachedFileTypes[AudioQuality.QUALITY_HIGHEST
                                .getType()])) {
                    strBuilder2.append(", 已下载");
                    downloadedIndex = 3;
                }
                strBuilder2.append(")");
            }
            qualityitem2.label = (strBuilder2.toString());
            qualityitem2.quality = (AudioQuality.QUALITY_HIGHEST);
            qualityitem2.dimmed = (isCachedForFeeType(
                    cachedTypes[AudioQuality.QUALITY_HIGHEST.getType()],
                    cachedFileTypes[AudioQuality.QUALITY_HIGHEST.getType()]));
            qualityItems.add(qualityitem2);
            hasHighestItem = true;
        }
        // The super row follows the same rule, using superMusicNum.
        if (!TextUtils.isEmpty(sizeTexts[AudioQuality.QUALITY_SUPER.getType()]) || superMusicNum > 0) {
            StringBuilder strBuilder3 = new StringBuilder();
            QualityItem qualityitem3 = new QualityItem();
            strBuilder3.append("无损音质");
            if (!TextUtils.isEmpty(sizeTexts[AudioQuality.QUALITY_SUPER.getType()])) {
                qualityIndex = 4;
                strBuilder3.append("(");
                strBuilder3.append(sizeTexts[AudioQuality.QUALITY_SUPER.getType()]);
                if (cachedTypes[AudioQuality.QUALITY_SUPER.getType()] != -1
                        && cachedTypes[AudioQuality.QUALITY_SUPER.getType()] != 1
                        && isCachedForFeeType(
                        cachedTypes[AudioQuality.QUALITY_SUPER
                                .getType()],
                        cachedFileTypes[AudioQuality.QUALITY_SUPER
                                .getType()])) {
                    strBuilder3.append(", 已下载");
                    downloadedIndex = 4;
                }
                strBuilder3.append(")");
            }
            qualityitem3.label = (strBuilder3.toString());
            qualityitem3.quality = (AudioQuality.QUALITY_SUPER);
            qualityitem3.dimmed = (isCachedForFeeType(
                    cachedTypes[AudioQuality.QUALITY_SUPER.getType()],
                    cachedFileTypes[AudioQuality.QUALITY_SUPER.getType()]));
            qualityItems.add(qualityitem3);
        }

    }

    /**
     * Sizes are appended to the existing labels, with 共 inside the parentheses when more than one
     * song is selected; a second call would append the size again.
     */
    public void appendSizeToQualityItems() {
        for (int i = 0; i < qualityItems.size(); i++) {
            QualityItem temp = qualityItems.get(i);
            if (temp.quality == AudioQuality.QUALITY_SUPER) {
                if (songs.size() == 1) {
                    temp.label = temp.label + "(" + SystemUtils.formatSizeMb(superSize) + ")";
                } else {
                    temp.label = temp.label + "(共" + SystemUtils.formatSizeMb(superSize) + ")";
                }
            }
            if (temp.quality == AudioQuality.QUALITY_HIGHEST) {
                if (songs.size() == 1) {
                    temp.label = temp.label + "(" + SystemUtils.formatSizeMb(highestSize) + ")";
                } else {
                    temp.label = temp.label + "(共" + SystemUtils.formatSizeMb(highestSize) + ")";
                }
            }
            if (temp.quality == AudioQuality.QUALITY_STANDARD) {
                if (songs.size() == 1) {
                    temp.label = temp.label + "(" + SystemUtils.formatSizeMb(standardSize) + ")";
                } else {
                    temp.label = temp.label + "(共" + SystemUtils.formatSizeMb(standardSize) + ")";
                }
            }
            if (temp.quality == AudioQuality.QUALITY_LOW) {
                if (songs.size() == 1) {
                    temp.label = temp.label + "(" + SystemUtils.formatSizeMb(lowSize) + ")";
                } else {
                    temp.label = temp.label + "(共" + SystemUtils.formatSizeMb(lowSize) + ")";
                }
            }
        }
    }

    /**
     * Compares the selected quality with the largest-type quality carrying marker 2 and the
     * largest-type quality carrying marker 3 in cachedTypes. The result decides between
     * downloading, with or without the cache check, and closing the dialog.
     */
    public void confirmSelection() {
        cachedStandardQuality = findQualityByCachedType(2);
        cachedHighestQuality = findQualityByCachedType(3);
        AudioQuality selectAudioQuality = qualityItems.get(selectedIndex).quality;
        // The selection is at or below a tier marked 2: download, checking the cache only when
        // some tier carries marker 2.
        if ((selectAudioQuality != null) && (cachedStandardQuality != null) && (cachedStandardQuality
                .getType() >= selectAudioQuality.getType())) {
            if (hasStandardCached) {
                downloadSelected(true);
            } else {
                downloadSelected(false);
            }
            return;
        }
        // A tier marked 3 has a larger type than the selection: no download. The dialog closes and
        // the selection callback hears a cancellation.
        if ((selectAudioQuality != null) && (cachedHighestQuality != null) && (cachedHighestQuality
                .getType() > selectAudioQuality.getType())) {
            showMessage("歌曲已在下载列表");
            dismissDialog();
            if (musicFeesProvider != null) {
                resourceProvider.onCancelled();
            }
            return;
        }

        // The fallback when no comparable cached tier applies: downloadType 1 downloads with the
        // cache check, other types without it. When both qualities exist here, the tier marked 2
        // lies below the selection.
        if (selectAudioQuality == null || cachedStandardQuality == null) {
            if (downloadType == 1) {
                downloadSelected(true);
            } else {
                downloadSelected(false);
            }
        } else {
            if (hasStandardCached) {
                downloadSelected(true);
            } else {
                downloadSelected(false);
            }

        }

    }

    // 默认下载选项
    public final int getSavedQuality() {
        return EqualizerPrefs.getInstance().getDefaultQualitySelect();
    }

    /**
     * Persisted through EqualizerPrefs, so the next dialog preselects the same type.
     */
    public final void saveSelectedQuality(int i) {
        EqualizerPrefs.getInstance().setDefaultQualitySelect(i);
    }

    /**
     * Must run before buildQualityItems. Only a single song with fees enabled can set feeType to
     * 1; several songs or disabled fees set it to 0.
     */
    public void updateFeeState(boolean isSingleSong) {
        if (isSingleSong && FeeStatus.isFeeEnabled()) {
            List<FeeHolder<?>> items = musicFeesProvider.getFeeResources();
            if (items != null && items.size() > 0 && items.get(0).getGoods() != null
                    && NorraTiaSongUtil.isNorraTiaSong(items.get(0).getGoods())) {
                feeType = 1;
            }
        } else {
            feeType = 0;
        }
    }

    /**
     * Rebuilds the title, tip text, tip visibility and main button from the fee state;
     * refreshWithBundle calls it after each row tap. Counts from the bundle are used when nonzero;
     * otherwise the selection callback is queried with codes 1, 3 and 4.
     */
    public final void updateFeeTips() {
        setTipVisible(true);
        int multipleTypeResourceCount = arguments.getInt("music_package_count", 0);
        int noCopyrightResourceCount = arguments.getInt("forbidden_count", 0);
        int allNeedBuyResourceCount = arguments.getInt("alum_need_count", 0);
        if (multipleTypeResourceCount == 0) {
            multipleTypeResourceCount = resourceProvider.queryFeeResources(1).size();
        }

        if (noCopyrightResourceCount == 0) {
            noCopyrightResourceCount = resourceProvider.queryFeeResources(3).size();
        }

        if (allNeedBuyResourceCount == 0) {
            allNeedBuyResourceCount = resourceProvider.queryFeeResources(4).size();
        }
        LogUtils.debug("ykf", "feeResourceDatas:" + feeResourceDatas);
        buyCount = feeResourceDatas != null ? feeResourceDatas.size() : 0;
        resourceProvider.queryFeeResources(9);

        if (musicFeesProvider != null) {
            List<FeeHolder<?>> resources = musicFeesProvider.getFeeResources();
            ownedCount = 0;
            if (resources != null && !resources.isEmpty()) {
                for (FeeHolder<?> feeHolder : resources) {
                    if (feeHolder != null && feeHolder.getGoods() != null && !ChargeUtil.isPermitted(feeHolder.getGoods())) {
                        ownedCount++;
                    }
                }
            }
        }

        // Outside loop mode 0, the loop mode value itself serves as the remaining count shown in
        // the tips.
        int remainNum;
        if (CommonEnvManager.getLoopMode() == 0) {
            remainNum = CommonSettingPrefs.getInstance().getMediaStoreLastVipRemainNum();
        } else {
            remainNum = CommonEnvManager.getLoopMode();
        }

        int userState = CommonEnvManager.getUserType();
        int songCount = songs.size();
        boolean isFreeDownload = downloadType == 0;

        // A title from the bundle wins. Otherwise a single song shows its display name, and
        // several songs show how many were selected.
        String title = arguments.getString("title_name_key");
        if (TextUtils.isEmpty(title)) {
            if (songs.size() == 1) {
                setTitleText(songs.get(0).getDisplayName() + " ");
            } else {
                setTitleText("共选择" + songCount + "首歌曲");
            }
        } else {
            setTitleText(title);
        }
        LogUtils.debug("ykf", "buycount:" + buyCount);
        // A tag image is placed right of the title when a free download has resources to buy.
        if (buyCount > 0 && isFreeDownload) {
            boolean chargeFree = songs != null && songs.size() > 0 ? ChargeUtil.isChargeFree(songs.get(0).getCharge()) : true;
            Drawable drawable;
            if (chargeFree) {
                drawable = dialogContext.getResources().getDrawable(R.drawable.kg_audio_list_memberp_tag);
            } else {
                drawable = dialogContext.getResources().getDrawable(R.drawable.kg_audio_list_memberp_tag);
            }

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        }

        // With nothing to buy, the tip is hidden and any title image removed; later steps may show
        // the tip again.
        if (buyCount == 0) {
            setTipVisible(false);
            titleView.setCompoundDrawables(null, null, null, null);
        }

        // Both flags need a free download, fees enabled and a first fee resource accepted by
        // NorraTiaSongUtil. showRemainTip also needs that goods to be permitted or trial goods.
        showRemainTip = hasFreeAccess(isFreeDownload);
        isNewCopyrightStyle = isMusicPackageUsable(isFreeDownload);
        if (showRemainTip) {
            setTipVisible(true);
        }

        payMainButton.setOnClickListener(downloadClickListener);
        payCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MusicSelectDialog.this.dismissDialog();
            }
        });
        setDownloadText(payMainButton);
        // set when nothing needs buying but some songs are blocked or need an album purchase
        boolean hasBlockedSongs;
        // True whenever buyCount is nonzero. With nothing to buy, the method returns early when
        // the forbidden and album-need counts are both zero; otherwise it continues with
        // hasBlockedSongs set.
        if ((buyCount > 0 && songCount > 1) || buyCount != 0) {
            hasBlockedSongs = false;
        } else {
            if (showRemainTip) {
                setMemberTip(tipView);
            }

            if (noCopyrightResourceCount == 0 && allNeedBuyResourceCount == 0) {
                if (tipView.getVisibility() == View.GONE) {
                    onSetupFinished();
                }

                return;
            }
            hasBlockedSongs = true;
        }

        if (isFreeDownload) {
            // The tip type from ChargeHelper chooses the layout. 9 sets the member text when
            // showRemainTip and then hides the tip. 10 shows the remaining-quota tip. Any other
            // value hides the tip.
            int popTipType = ChargeHelper.getInstance().getTipType(feeResourceDatas, getMusicPackageHelper(), songCount == 1);

            if (LogUtils.toastEnabled) {
                LogUtils.info("gehu/MusicSelectDialog", "[" + popTipType + ";" + isFreeDownload + "]");
            }

            switch (popTipType) {
                case 9:
                    setPayButtonVisible(true);
                    setDownloadText(payMainButton);
                    payMainButton.setOnClickListener(downloadClickListener);
                    if (showRemainTip) {
                        setMemberTip(tipView);
                    }

                    onSetupFinished();
                    setTipVisible(false);
                    break;
                case 10:
                    setRemainTip(tipView, remainNum);
                    setPayButtonVisible(true);
                    setDownloadText(payMainButton);
                    payMainButton.setOnClickListener(downloadClickListener);
                    onSetupFinished();
                    break;
                default:
                    setTipVisible(false);
            }
        } else {
            if (userState > 0 && userState < 5 && (multipleTypeResourceCount > 0 || buyCount > 0)) {
                if (remainNum == 0) {
                    int finalRemainNum = Math.max(buyCount, multipleTypeResourceCount);
                    tipView.setText("音乐包份额已用完，其中" + finalRemainNum + "首歌曲需付费");
                } else {
                    setMultiRemainTip(tipView, remainNum, multipleTypeResourceCount);
                }
            } else {
                tipView.setText("应版权方要求，其中" + (buyCount > 0 ? buyCount + "首需付费" : ""));
            }

            if (tipView.getVisibility() == View.GONE && hasBlockedSongs) {
                onSetupFinished();
            }
        }

        // For a free download, the first fee goods is passed to ChargeUtil.markShown once the tip
        // has been built.
        if (isFreeDownload && feeResourceDatas != null && feeResourceDatas.size() > 0 && feeResourceDatas.get(0) != null && feeResourceDatas.get(0).getGoods() != null) {
            ChargeUtil.markShown(feeResourceDatas.get(0).getGoods());
        }

    }

    /**
     * Tells the package task that login is needed and which tag mode applies before
     * confirmSelection decides the download.
     */
    public void onDownloadButtonClick(View clickView) {
        if (musicPackageHelper != null) {
            musicPackageHelper.setNeedLogin(true);
            musicPackageHelper.onModeChanged(tagType);
        }

        confirmSelection();
    }

    /**
     * LoginGuard checks the login state for the host activity. The listener runs with the original
     * view only on onLogin; onCancel does nothing.
     */
    public final void runAfterLogin(final View view, final View.OnClickListener listener) {
        new LoginGuard().checkLogin(hostActivity, new LoginGuard.Callback() {
            @Override
            public void onLogin() {
                if (listener != null) {
                    listener.onClick(view);
                }

            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * updateFeeTips passes this to ChargeHelper.getTipType.
     */
    public FeeDownloadTask getMusicPackageHelper() {
        return musicPackageHelper;
    }

    public final void setDownloadText(TextView button) {
        button.setText("下载");
    }

    public final void setRemainTip(TextView title, int remainNum) {
        if (FeeStatus.isFeeEnabled()) {
            if (isNewCopyrightStyle) {
                int string;
                string = R.string.kg_music_pkg_select_dlg_newcpy_remain_tip_day;
                title.setText(DownloadTipStyler.getInstance().decorate(
                        this.getContext().getString(string, remainNum)));
                title.setOnClickListener(emptyClickListener);
            } else {
                int string;
                string = R.string.kg_music_pkg_select_dlg_remain_tip_day;
                title.setText(DownloadTipStyler.getInstance().decorate(this.getContext().getString(string, remainNum)));
                title.setOnClickListener(null);
            }
        } else {
            int string1 = R.string.kg_music_pkg_select_dlg_remain_tip_day;
            title.setText(this.getContext().getString(string1, remainNum));
            title.setOnClickListener(null);
        }
    }

    /**
     * remainNum and totalNum fill the two format arguments of whichever string matches the fee
     * setting.
     */
    public final void setMultiRemainTip(TextView title, int remainNum, int totalNum) {
        if (FeeStatus.isFeeEnabled()) {
            int string = R.string.kg_music_pkg_multi_remain_tip_v2_day;
            title.setText(this.getContext().getString(string, remainNum, totalNum));
        } else {
            int string = R.string.kg_music_pkg_multi_remain_tip_v1;
            title.setText(this.getContext().getString(string, remainNum, totalNum));
        }

    }

    /**
     * The no-op listener keeps taps on the tip from doing anything.
     */
    public final void setMemberTip(TextView title) {
        title.setText("此歌曲下载后会员期内有效");
        title.setOnClickListener(emptyClickListener);
    }

    /**
     * All tip visibility changes go through here. It uses GONE rather than INVISIBLE, which is
     * what updateFeeTips tests for.
     */
    public final void setTipVisible(boolean visible) {
        LogUtils.debug("ykf", "tipViewVisible:" + visible);
        tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True only for a free download with fees enabled whose first fee resource has goods accepted
     * by NorraTiaSongUtil; null or empty resources give false.
     */
    public final boolean isMusicPackageUsable(boolean isFreeDownload) {
        if (!isFreeDownload || !FeeStatus.isFeeEnabled()) {
            return false;
        } else {
            List<FeeHolder<?>> items = musicFeesProvider.getFeeResources();
            return items != null && items.size() > 0 && items.get(0).getGoods() != null && NorraTiaSongUtil.isNorraTiaSong(items.get(0).getGoods());
        }
    }

    /**
     * The same test as isMusicPackageUsable, plus the goods must be permitted or trial goods.
     */
    public final boolean hasFreeAccess(boolean isFreeDownload) {
        if (!isFreeDownload || !FeeStatus.isFeeEnabled()) {
            return false;
        } else {
            List<FeeHolder<?>> items = musicFeesProvider.getFeeResources();
            return items != null && items.size() > 0 && items.get(0).getGoods() != null && NorraTiaSongUtil.isNorraTiaSong(items.get(0).getGoods()) && (ChargeUtil.isPermitted(items.get(0).getGoods()) || ChargeUtil.isTrialGoods(items.get(0).getGoods()));
        }
    }

    public final void showMessage(CharSequence message) {
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * The button and its divider line are shown or hidden together.
     */
    public void setPayButtonVisible(boolean visible) {
        if (visible) {
            payMainButton.setVisibility(View.VISIBLE);
            findViewById(R.id.common_dialog_button_divider_line1).setVisibility(View.VISIBLE);
        } else {
            payMainButton.setVisibility(View.GONE);
            findViewById(R.id.common_dialog_button_divider_line1).setVisibility(
                    View.GONE);
        }

    }

    /**
     * Picks the undimmed row whose type equals i. Without a match it falls back to the row after
     * the last dimmed one, or that dimmed row itself when it is last; with no dimmed rows it takes
     * the first row. Example: rows standard (dimmed), highest and super with no match give index
     * 1; rows standard and highest with no match give 0. Because the standard row always exists,
     * selectedIndex ends at 0 or more.
     */
    public final void selectQualityIndex(int i) {
        int dimmedIndex = -1;
        selectedIndex = -1;
        boolean selected = false;
        boolean hasDimmed = false;
        for (int j = 0; j < qualityItems.size(); j++) {
            if (!qualityItems.get(j).dimmed) {
                if (qualityItems.get(j).quality.getType() == i) {
                    selectedIndex = j;
                    selected = true;
                }
                if (!selected && dimmedIndex < 0) {
                    dimmedIndex = j;
                }
            } else {
                dimmedIndex = j;
                hasDimmed = true;
            }
        }

        // Any tier carrying marker 2 sets hasStandardCached, whatever its file type.
        for (int j = 0; j < cachedTypes.length; j++) {
            if (cachedTypes[j] == 2) {
                this.hasStandardCached = true;
                break;
            }
        }
        if (!selected && dimmedIndex >= 0) {
            if (hasDimmed) {
                if (dimmedIndex + 1 < qualityItems.size()) {
                    selectedIndex = dimmedIndex + 1;
                } else {
                    selectedIndex = dimmedIndex;
                }
            } else {
                selectedIndex = dimmedIndex;
            }
        }
        // The callback hears the initial choice with no previous quality.
        if (selectionCallback != null && selectedIndex >= 0) {
            selectionCallback.onQualityChanged(null, qualityItems.get(selectedIndex).quality);
        }
    }

    /**
     * An exact match against feeType.
     */
    public boolean isFeeState(int stateCode) {
        if (feeType == stateCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies only to a single free download. It returns true when the song's own tier, or any
     * tier after it in the order low, standard, highest, super, is cached for the current fee
     * type. Example: a song at the highest tier returns true if highest or super is cached. A
     * quality outside these four gives false.
     */
    public boolean isAudioQualityCached() {
        if (downloadType != 0) {
            return false;
        } else if (songs == null || songs.size() != 1) {
            return false;
        } else {
            KGSong song = songs.get(0);
            boolean lowCached = isCachedForFeeType(
                    (cachedTypes[AudioQuality.QUALITY_LOW.getType()]),
                    (cachedFileTypes[AudioQuality.QUALITY_LOW.getType()]));
            boolean qualityCached = isCachedForFeeType(
                    (cachedTypes[AudioQuality.QUALITY_STANDARD.getType()]),
                    (cachedFileTypes[AudioQuality.QUALITY_STANDARD.getType()]));
            boolean highestCached = isCachedForFeeType(
                    (cachedTypes[AudioQuality.QUALITY_HIGHEST.getType()]),
                    (cachedFileTypes[AudioQuality.QUALITY_HIGHEST.getType()]));
            boolean superCached = isCachedForFeeType(
                    (cachedTypes[AudioQuality.QUALITY_SUPER.getType()]),
                    (cachedFileTypes[AudioQuality.QUALITY_SUPER.getType()]));
            if (song.getAudioQuality() == AudioQuality.QUALITY_LOW.getType()) {
                return lowCached || qualityCached || highestCached || superCached;
            } else if (song.getAudioQuality() == AudioQuality.QUALITY_STANDARD.getType()) {
                return qualityCached || highestCached || superCached;
            } else if (song.getAudioQuality() == AudioQuality.QUALITY_HIGHEST.getType()) {
                return highestCached || superCached;
            } else {
                return song.getAudioQuality() == AudioQuality.QUALITY_SUPER.getType() && superCached;
            }
        }
    }

    /**
     * True as soon as a fee resource's goods, resolved for this quality by GoodsQualityResolver,
     * is permitted by ChargeUtil. Null or empty resources give false.
     */
    public boolean hasGoodsForQuality(AudioQuality quality) {
        List<FeeHolder<?>> items = musicFeesProvider.getFeeResources();
        if (items != null && items.size() != 0) {
            for (FeeHolder<?> holder : items) {
                if (holder != null && holder.getGoods() != null) {
                    Goods goods = GoodsQualityResolver.resolveQualityGoods(holder.getGoods(), quality);
                    if (goods != null && ChargeUtil.isPermitted(goods)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Always false while isFeeDisabled; otherwise true if ChargeUtil reports the quality forbidden
     * for any fee resource.
     */
    public boolean hasChargedQuality(AudioQuality quality) {
        if (isFeeDisabled) {
            return false;
        }
        List<FeeHolder<?>> items = musicFeesProvider.getFeeResources();
        if (items != null && items.size() != 0) {
            for (FeeHolder<?> holder : items) {
                if (ChargeUtil.isQualityForbidden(holder, quality)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Like hasGoodsForQuality, except that a null holder, or one without goods, also returns true
     * at once.
     */
    public boolean hasGoodsPurchased(AudioQuality quality) {
        List<FeeHolder<?>> items = musicFeesProvider.getFeeResources();
        if (items != null && items.size() != 0) {
            for (FeeHolder<?> holder : items) {
                if (holder != null && holder.getGoods() != null) {
                    Goods goods = GoodsQualityResolver.resolveQualityGoods(holder.getGoods(), quality);
                    if (goods == null || !ChargeUtil.isPermitted(goods)) {
                        continue;
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * True once buildQualityItems has added the highest row.
     */
    public boolean hasHighestItem() {
        return hasHighestItem;
    }

    /**
     * The last matching index, which is the largest type carrying that marker, is turned back into
     * a quality. Example: searching -1, 2, 2, -1 for 2 yields the quality of type 2, returned only
     * if cachedFileTypes at 2 equals feeType. Marker 3 skips the file type check; no match returns
     * null.
     */
    public final AudioQuality findQualityByCachedType(int cachedType) {
        AudioQuality quality = AudioQuality.QUALITY_NONE;

        for (int i = 0; i < cachedTypes.length; i++) {
            if (cachedTypes[i] == cachedType) {
                quality = AudioQuality.intToAudioQuality(i);
            }
        }

        if (quality == AudioQuality.QUALITY_NONE) {
            return null;
        } else if (cachedType != 3 && quality != null && !isFeeState(cachedFileTypes[quality.getType()])) {
            return null;
        } else {
            return quality;
        }
    }

    /**
     * False only when every row is dimmed, meaning every offered tier is already cached.
     */
    public boolean hasUncachedQuality() {
        for (int i = 0; i < qualityItems.size(); i++) {
            if (!qualityItems.get(i).dimmed) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs during construction. When the highest tier with a size text is already cached, for
     * example qualityIndex 3 and downloadedIndex 3, it shows a toast, closes the dialog, reports
     * the cancellation and broadcasts the songs to the download manager action with
     * is_have_can_down false. Otherwise, if every row is dimmed, it only shows a toast and closes.
     * A qualityIndex of -1, meaning no size texts, skips the first branch.
     */
    public void confirmDownload() {
        if (qualityIndex != -1 && downloadedIndex >= qualityIndex) {
            ToastUtils.showStyledToast(KGCommonApplication.getContext(), R.drawable.common_toast_succeed, "已下载该歌曲最高音质", 1);
            dismissDialog();
            if (resourceProvider != null) {
                resourceProvider.onCancelled();
            }
            KGIntent intent = new KGIntent("com.zaltatro.dj.add_to_download_manager");
            intent.putParcelableArrayListExtra("download_list", new ArrayList(songs));
            intent.putExtra("is_have_can_down", false);
            BroadcastHelper.sendBroadcast2(intent);
        } else if (!hasUncachedQuality()) {
            ToastUtils.showStyledToast(KGCommonApplication.getContext(), R.drawable.common_toast_succeed, "歌曲已下载", 1);
            dismissDialog();
        }

    }

    public final void onSetupFinished() {
    }

    public void onCheckStateChanged(boolean checked) {
    }

    /**
     * Fills feeResourceDatas with query 7 when it is empty. For a single song it then narrows the
     * list: null when a tier marked 2 and matching feeType lies above the selected one, query 8
     * otherwise. A single cloud song sets the all-cloud flag, and also the all-third flag when
     * ChargeUtil.needBuy. The bundle replaces arguments before updateFeeTips reads its counts.
     */
    public void refreshWithBundle(Bundle bundle) {
        LogUtils.debug("ykf", "updateMusicFeesTips前feeResourceDatas:" + feeResourceDatas);
        if (feeResourceDatas == null || feeResourceDatas.isEmpty()) {
            feeResourceDatas = resourceProvider.queryFeeResources(7);
        }
        LogUtils.debug("ykf", "getMultipleTypeResourceDatas:" + this.feeResourceDatas);
        arguments = bundle;
        if (songs.size() == 1) {
            cachedStandardQuality = findQualityByCachedType(2);
            // selectedIndex must address an adapter row before qualityItems is read.
            if (selectedIndex >= 0 && selectedIndex + 1 <= adapter.getCount()) {
                AudioQuality audioQuality = qualityItems.get(selectedIndex).quality;
                if (cachedStandardQuality != null && audioQuality != null) {
                    if (cachedStandardQuality.getType() > audioQuality.getType()) {
                        feeResourceDatas = null;
                        LogUtils.debug("ykf", "单曲，已下载:" + feeResourceDatas);
                    } else {
                        feeResourceDatas = resourceProvider.queryFeeResources(8);
                        LogUtils.debug("ykf", "getMultipleTypeResourceDatas:" + feeResourceDatas);
                    }
                }
            }

            if (songs.get(0).getMusicCloudInfo() != null) {
                if (ChargeUtil.needBuy((songs.get(0)).getCharge())) {
                    isDownloadAllThird = true;
                }

                isDownloadAllCloud = true;
            }
        }

        LogUtils.debug("ykf", "updateMusicFeesTips后feeResourceDatas:" + feeResourceDatas);
        updateFeeTips();
    }

    /**
     * Copies the selected row's label into the header view and decides the charge icon. With
     * purchased goods, highest and super bind the quality icon and lower tiers hide it. Otherwise
     * the icon shows only when hasGoodsForQuality finds permitted goods. Requires selectedIndex to
     * be 0 or more.
     */
    public void refreshSelectedQuality() {
        int selectedIndex = getSelectedIndex();
        this.viewCache.title.setText((this.qualityItems.get(selectedIndex)).label);
        this.viewCache.title.setTextColor(SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET));
        this.viewCache.selectIcon.setVisibility(View.VISIBLE);
        this.viewCache.image.setVisibility(View.GONE);
        this.viewCache.qualityIcon.setVisibility(View.GONE);
        if (hasGoodsPurchased(this.qualityItems.get(selectedIndex).quality)) {
            if (this.qualityItems.get(selectedIndex).quality == AudioQuality.QUALITY_SUPER || this.qualityItems.get(selectedIndex).quality == AudioQuality.QUALITY_HIGHEST) {
                QualityPolicy.bindQualityIcon(this.viewCache.chargeIcon, qualityItems.get(selectedIndex).quality.getType(), 2);
            } else {
                this.viewCache.chargeIcon.setVisibility(View.GONE);
            }
        } else {
            boolean canBuy = this.hasGoodsForQuality(this.qualityItems.get(selectedIndex).quality);
            if (canBuy) {
                this.viewCache.chargeIcon.setVisibility(View.VISIBLE);
            } else {
                this.viewCache.chargeIcon.setVisibility(View.GONE);
            }
        }
        this.viewCache.divider.setVisibility(View.VISIBLE);
    }

    /**
     * updateFeeTips sizes buyCount from this list, and refreshWithBundle queries the callback only
     * when the list is null or empty.
     */
    public void setFeeResourceDatas(List<FeeHolder<?>> feeResourceDatas) {
        this.feeResourceDatas = feeResourceDatas;
    }

    /**
     * With no saved default, standard is saved whatever the network type, so the later
     * getSavedQuality returns the standard type.
     */
    public final void selectDefaultQuality(Context context) {
        if (getSavedQuality() == AudioQuality.QUALITY_NONE.getType()) {
            String type = SystemUtils.getNetworkName(context);
            if ("wifi".equals(type)) {
                saveSelectedQuality(AudioQuality.QUALITY_STANDARD.getType());
            } else {
                saveSelectedQuality(AudioQuality.QUALITY_STANDARD.getType());
            }
        }
    }

    /**
     * Only marker 2 counts, and only when the file type equals feeType; every other marker gives
     * false.
     */
    public boolean isCachedForFeeType(int cachedType, int fileType) {
        if (cachedType == 2) {
            return isFeeState(fileType);
        } else {
            return false;
        }
    }

    /**
     * Both start at -1, so confirmDownload can tell that no tier had a size text.
     */
    public final void resetDownloadState(Context context) {
        downloadedIndex = -1;
        qualityIndex = -1;
    }

    /**
     * The default quality is saved only when the last tapped row's free flag is off. The flag
     * passed to onDownloadRequested needs cloud tracking or all-cloud, and also a cloud source,
     * all third-party songs, or a free row. For example, all-cloud songs from the music cloud give
     * true; all-cloud songs with none of the others give false.
     */
    public void doDownload(boolean checkCache) {
        int quality = ((QualityItem) adapter.getItem(selectedIndex)).quality.getType();
        if (!isItemVip) {
            saveSelectedQuality(quality);
        }

        if (downloadReadyListener != null) {
            downloadReadyListener.onDownloadReady(AudioQuality.intToAudioQuality(quality), checkCache, sourceId);
        }

        if (selectionCallback != null) {
            // Records that a download request went out to the selection callback.
            downloadStarted = true;
            selectionCallback.onDownloadRequested(quality, (needCloudTracker || isDownloadAllCloud)
                    && (isDownloadFromCloud || isDownloadAllThird || isItemVip));
        }

    }

    /**
     * Keeps a stale or -1 selectedIndex from reaching adapter.getItem.
     */
    public void downloadSelected(boolean checkCache) {
        if (selectedIndex >= 0 && selectedIndex + 1 <= adapter.getCount()) {
            doDownload(checkCache);
        }
    }

    public void onClick(View v) {
        v.getId();
    }

    /**
     * The old quality is reported before selectedIndex changes. The tips are then rebuilt with the
     * current arguments, and the adapter and header row are redrawn for the new selection.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QualityItem item = qualityItems.get(position);
        selectionCallback.onQualityChanged(qualityItems.get(selectedIndex).quality, item.quality);
        selectionCallback.onFreeChanged(item.free, isDownloadFromCloud);
        isItemVip = item.free;
        selectedIndex = position;
        refreshWithBundle(arguments);
        adapter.notifyDataSetChanged();
        refreshSelectedQuality();
    }

    /**
     * Dismisses at once only while the host activity is alive.
     */
    @Override
    public void dismissImmediately() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            super.dismiss();
        }

    }

    /**
     * Shows through the base class only while isCancelled is false. Within this class only the
     * constructor sets it false, so a closed dialog stays closed.
     */
    public final void dismissIfNotCancelled() {
        if (!isCancelled) {
            super.showDialog();
        }

    }

    @Override
    public void onDialogShown() {
        super.onDialogShown();
    }

    /**
     * Both show paths go through dismissIfNotCancelled, so a close during construction by
     * confirmDownload also blocks the caller's show.
     */
    @Override
    public void showDialog() {
        this.dismissIfNotCancelled();
    }

    /**
     * Closes through the base dialog while the activity is alive, then unregisters stateReceiver
     * when one is set.
     */
    @Override
    public void dismiss() {
        if (this.hostActivity != null && !this.hostActivity.isFinishing()) {
            super.dismissDialog();
        }
        if (this.stateReceiver != null) {
            BroadcastHelper.unregisterReceiver(this.stateReceiver);
        }
    }

    /**
     * Sets isCancelled before closing, which stops StateReceiver handling and blocks later show
     * calls. Does nothing while the activity is missing or finishing.
     */
    @Override
    public void dismissDialog() {
        if (hostActivity == null) {
            return;
        }

        if (hostActivity.isFinishing()) {
            return;
        }

        isCancelled = true;
        super.dismissDialog();
    }

    @Override
    public void show() {
        dismissIfNotCancelled();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnMusicReadyDownloadListener(OnMusicReadyDownloadLinstener listener) {
        downloadReadyListener = listener;
    }

    /**
     * Holds the activity and dialog through weak references, so registration does not keep them
     * alive. It ignores broadcasts once either is collected or the dialog is cancelled, and reacts
     * only to the music package, VIP and purchase actions, posting work to the UI thread.
     */
    public static class StateReceiver extends BroadcastReceiver {
        public WeakReference<KGFragmentActivity> activityRef;
        public WeakReference<MusicSelectDialog> dialogRef;

        /**
         * activityRef and dialogRef must be set before registration, as they are read here without
         * null checks.
         */
        public void onReceive(Context context, Intent intent) {
            KGFragmentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            MusicSelectDialog dialog = dialogRef.get();
            if (dialog == null || dialog.isCancelled) {
                return;
            }
            String action = intent.getAction();
            if (!"com.zaltatro.dj.action.music_package_state_change".equals(action) && !"com.zaltatro.dj.action.vip_state_change".equals(action) && !"com.zaltatro.dj.action.buy_music_success".equals(action)) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    CommonEnvManager.hasVipLevel();
                }
            });
        }
    }

    /**
     * Receives the chosen quality, the cache-check flag decided by confirmSelection and the
     * dialog's sourceId.
     */
    public interface OnMusicReadyDownloadLinstener {
        void onDownloadReady(AudioQuality audioQuality, boolean checkCache, int i);
    }

    public interface DownloadTipCallback {
    }
}
