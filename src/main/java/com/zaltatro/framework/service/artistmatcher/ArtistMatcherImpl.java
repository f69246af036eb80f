/*
 * Splits a song's display name, and optionally its file path, into an artist and a track title,
 * and checks whether a string is a known artist, as the IArtistMatcherService.Stub implementation.
 * One shared instance works with a static, lower-cased set of artist names. setScanStart fills
 * that set from a file on external storage or from a bundled raw resource, and setScanEnd or a
 * finished database save clears it again. Parsing first tries a source-specific rule chosen from
 * ArtistFormatter.getSourceType(path), then the separators " - ", "-" and "_" in that order,
 * asking matchStandardDisplayName which side is the artist. The isScaning flag sets how strict
 * matching is: during a scan only names already in the set match, otherwise any unmatched
 * candidate is added to the set and accepted.
 */
package com.zaltatro.framework.service.artistmatcher;

import rx.Observable;
import rx.functions.Action1;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;

import app.common.AppConstants;
import f.j.b.v.log.StringUtils2;
import app.util.LogUtils;
import app.util.AsyncRunner;
import app.util.FileUtils;
import app.provider.util.CursorUtil;
import app.media.ArtistFormatter;
import app.media.CollectionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;


import rx.schedulers.Schedulers;

/**
 * DESC:歌手匹配工具,判断给定的字符串是不是一个歌手名
 */
public class ArtistMatcherImpl extends IArtistMatcherService.Stub {
    public static final String TAG = "ArtistMatcher";
    /**
     * Placeholder returned whenever no artist can be determined; callers such as getMusicInfoKuWo
     * compare results against it with equals.
     */
    public static final String UNKNOWN_ARITST = "未知歌手";
    // sdcard中的歌手库版本低于此值时不使用
    public static final int ARTIST_VERSION_FROM_RAW = 1528653601;
    /**
     * Process-wide singleton, created by init and returned by getInstance; its mContext is the
     * application context.
     */
    public static ArtistMatcherImpl mSelf = null;
    /**
     * Labels that can appear as a dash-separated segment of a Baidu-style file name;
     * getMusicInfoBaidu treats a segment exactly equal to one of them (case-sensitive) as a tag
     * rather than as part of the title.
     */
    public static final String[] BAIDU_CLASSIFICATION = new String[]{
            "网络歌曲", "影视原声", "纯音乐", "伴奏", "混音", "现场", "伴奏纯音乐", "album version (edited)", "single version", "Instrumental", "(end credit version)"
    };
    /**
     * Filled from BAIDU_CLASSIFICATION the first time getMusicInfoBaidu needs it and used only for
     * contains checks.
     */
    public ConcurrentSkipListSet<String> mBaiduClassificationMap = new ConcurrentSkipListSet<String>();
    public Context mContext;
    /**
     * Set by load so that getInstance does not call load again while the set is still empty.
     */
    public boolean loadEnd = false;
    /**
     * Version from the first line of the last singer file read by loadSinger; each load overwrites
     * it, so after a raw fallback it holds the raw file's version.
     */
    public int version;
    /**
     * Static, so every instance shares it; it holds lower-cased names and every lookup lower-cases
     * its key first. setScanStart fills it and release empties it.
     */
    public static ConcurrentSkipListSet<String> mArtistMap = new ConcurrentSkipListSet<String>();
    /**
     * While true, matching is strict and accepts only names already in mArtistMap; while false,
     * the matching methods add unknown candidates to the set and accept them.
     */
    public boolean isScaning;
    /**
     * True while a saveSingerToDB task is pending; during that time setScanEnd does not clear the
     * set.
     */
    public boolean isInsertDBing;
    /**
     * Upper bound on the names loadSinger reads from one file.
     */
    public static final int MAX_SINGER_COUNT = 20000;
    /**
     * setScanStart falls back to the raw resource when the sdcard file yields fewer names than
     * this.
     */
    public static final int MIN_SINGER_COUNT = 1000;

    /**
     * Maps a file path to the source type code that getMusicInfoByPath switches on.
     */
    private int checkMusicByPath(String path) {
        return ArtistFormatter.getSourceType(path);
    }

    /**
     * Runs on the RxJava io scheduler so the caller never waits; any error goes to the empty error
     * handler and is dropped.
     */
    private void checkReportException(final String[] artistAndTrack, final String display) {
        Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String t) {
                if (artistAndTrack != null && artistAndTrack.length >= 2) {
                    String artist = artistAndTrack[0];
                    String track = artistAndTrack[1];
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

    }

    /**
     * Resolves {artist, title}, preferring a source-specific path rule. A path result with a
     * non-empty title is returned as is, and Baidu results have three slots. A path result with an
     * empty title only supplies an artist, which overrides the display-name parse at the end.
     * Example: "周杰伦 - 晴天" with no path finds " - " at index 3 and yields {"周杰伦", "晴天"} once
     * matchStandardDisplayName accepts the left side.
     */
    private String[] getArtistAndTrackTitleInternal(String displayName, String path) {
        String[] artistAndTitle = new String[2];
        // An empty or null name short-circuits to the unknown artist and an empty title.
        if (TextUtils.isEmpty(displayName)) {
            artistAndTitle[0] = UNKNOWN_ARITST;
            artistAndTitle[1] = "";
            return artistAndTitle;
        }

        String[] fromPath = null;
        boolean foundFromPath = false;
        if (!TextUtils.isEmpty(path)) {
            fromPath = getMusicInfoByPath(displayName, path);
            // The QQ and NetEase rules always leave the title empty and so land in the else
            // branch: the file name is still parsed below, and only the artist is taken from the
            // path.
            if (fromPath != null && fromPath.length >= 2) {
                if (!TextUtils.isEmpty(fromPath[1])) {
                    return fromPath;
                } else {
                    foundFromPath = true;
                }
            }
        }
        boolean foundFromDisplayName = false;
        // position > 0 skips a separator at index 0, which would leave an empty artist. If " - "
        // is present, plain "-" is not tried even when that match fails; the underscore split
        // below is the next attempt.
        int position = displayName.indexOf(" - ");
        if (position > 0) {
            foundFromDisplayName = matchStandardDisplayName(artistAndTitle, displayName.substring(0, position)
                    , displayName.substring(position + 3, displayName.length()));

        } else if ((position = displayName.indexOf("-")) > 0) {
            foundFromDisplayName = matchStandardDisplayName(artistAndTitle, displayName.substring(0, position),
                    displayName.substring(position + 1, displayName.length()));
        }

        // Splits at the last underscore, so "a_b_c" passes "a_b" and "c" to
        // matchStandardDisplayName.
        if (!foundFromDisplayName && (position = displayName.lastIndexOf("_")) > 0) {
            foundFromDisplayName = matchStandardDisplayName(artistAndTitle, displayName.substring(0, position),
                    displayName.substring(position + 1, displayName.length()));
        }
        // No side was confirmed as an artist, so split by position. With a dash the left part is
        // the artist. With an underscore the part after the last underscore is the artist and the
        // part before it is the title. With no separator the whole name becomes the title.
        if (!foundFromDisplayName) {
            if ((position = displayName.indexOf(" - ")) > 0) {
                artistAndTitle[0] = displayName.substring(0, position);
                artistAndTitle[1] = displayName.substring(position + 3, displayName.length());
            } else if ((position = displayName.indexOf("-")) > 0) {
                artistAndTitle[0] = displayName.substring(0, position);
                artistAndTitle[1] = displayName.substring(position + 1, displayName.length());
            } else if ((position = displayName.lastIndexOf("_")) > 0) {
                artistAndTitle[1] = displayName.substring(0, position);
                artistAndTitle[0] = displayName.substring(position + 1, displayName.length());
            } else {
                artistAndTitle[0] = UNKNOWN_ARITST;
                artistAndTitle[1] = displayName;
            }
        }
        // fromPath cannot be null here, because foundFromPath is set only after a non-null check.
        if (foundFromPath && !TextUtils.isEmpty(fromPath[0])) {
            artistAndTitle[0] = fromPath[0];
        }

        return artistAndTitle;

    }


    /**
     * Returns the singleton, creating it with the application context on the first call. If the
     * artist set is empty and load has not run yet, load runs synchronously here. In the local
     * process the method only logs a debug hint and still returns the instance.
     */
    public static ArtistMatcherImpl getInstance() {
        if (LogUtils.toastEnabled) {
            LogUtils.error(TAG, "isSupport " + !KGCommonApplication.isLocalProcess());
        }

        if (KGCommonApplication.isLocalProcess() && LogUtils.toastEnabled) {
            LogUtils.debug("ArtistMatcher is not support in foreProcess ,please call BackgroundServiceUtil.getArtistAndTrackTitle（）" +
                    " instead", "");
        }

        if (mSelf == null) {
            init(KGCommonApplication.getContext());
        }
        if (mSelf.isArtistMatcherEmpty()) {
            if (!mSelf.loadEnd) {
                mSelf.load();
            }
        }
        return mSelf;
    }

    /**
     * Parses names shaped like artist-title[-tag]. Everything before the first "-" goes through
     * ArtistFormatter.formatArtists as the artist, and the rest is split on "-". Returns a
     * three-slot array whose third slot holds an extra leading segment. Returns null when no "-"
     * follows index 0 or when the rest splits into nothing.
     */
    private String[] getMusicInfoBaidu(String displayName, String path) {

        String tempContent;
        String TempArtistAndName;
        int index = displayName.indexOf("-");
        if (index > 0) {
            String[] infos = null;
            tempContent = displayName.substring(0, index);
            TempArtistAndName = displayName.substring(index + 1);

            infos = new String[3];
            infos[0] = ArtistFormatter.formatArtists(tempContent, path);

            // Filled on first use; the concurrent set tolerates two threads adding the same
            // labels.
            if (mBaiduClassificationMap.isEmpty()) {
                for (String item : BAIDU_CLASSIFICATION) {
                    mBaiduClassificationMap.add(item);
                }
            }
            String articles[] = TempArtistAndName.split("-");
            // With three or more segments, the first goes to slot 2 and the second is the title.
            // The third is appended after a dash unless it is a classification label, and segments
            // after the third are ignored. Example: rest "A-晴天-伴奏" gives title "晴天" and slot 2
            // "A".
            if (articles.length > 2) {
                infos[2] = articles[0];
                infos[1] = mBaiduClassificationMap.contains(articles[2]) ? articles[1] : (articles[1] + "-" + articles[2]);
            } else if (articles.length == 2) {
                if (mBaiduClassificationMap.contains(articles[1])) {
                    infos[1] = articles[0];
                } else if (mBaiduClassificationMap.contains(articles[0])) {
                    infos[1] = articles[1];
                } else {
                    infos[1] = articles[1];
                    infos[2] = articles[0];
                }
            } else if (articles.length == 1) {
                infos[1] = TempArtistAndName;
            } else {
                infos = null;
            }
            return infos;
        }
        return null;
    }

    /**
     * Chooses a parser by source type; an unknown type returns null, so the caller parses the
     * display name alone.
     */
    private String[] getMusicInfoByPath(String displayName, String path) {
        // 来源类型: 1 百度, 3/5 QQ或网易云, 2 酷我, 4 咪咕
        switch (checkMusicByPath(path)) {
            case 1:
                return getMusicInfoBaidu(displayName, path);
            case 3:
            case 5:
                return getMusicInfoQQAndNetMusic(displayName, path);
            case 2:
                return getMusicInfoKuWo(displayName);
            case 4:
                return getMusicInfoMiGu(displayName);
        }
        return null;
    }

    /**
     * Treats the last dash segment as the artist. The earlier segments, with underscores turned
     * into spaces, are joined without any separator as the title. Returns null when the name has
     * no "-". Example: "晴天-周杰伦" gives {"周杰伦", "晴天"}, while "a-b-c" gives title "ab".
     */
    private String[] getMusicInfoKuWo(String displayName) {
        String[] musicInfoKuWo = new String[2];
        String[] itemArr = displayName.split("-");
        if (itemArr == null || itemArr.length <= 1) {
            return null;
        }
        String latest = itemArr[(itemArr.length - 1)];
        //1.先把“_”替换成空格，看看是不是歌手
        //2.再用“_”分割后的第一段匹配歌手
        if (!TextUtils.isEmpty(latest) && latest.contains("_")) {
            // matchSearchResult adds an unknown candidate when no scan is running, so outside a
            // scan the spaced form is always kept and the underscore split below only matters
            // during a scan.
            String replaceSpace = latest.replaceAll("_", " ");
            String result = matchSearchResult(replaceSpace);
            if (!UNKNOWN_ARITST.equals(result)) {
                latest = replaceSpace;
            } else {
                // Example during a scan: if "周杰伦_蔡依林" is unknown as a whole but "周杰伦" is known,
                // the pieces are joined as "周杰伦、蔡依林"; otherwise the spaced form is used.
                String[] itemArrS = latest.split("_");
                StringBuilder sb = new StringBuilder();
                if (itemArrS != null && itemArrS.length > 1) {
                    if (!UNKNOWN_ARITST.equals(matchSearchResult(itemArrS[0]))) {
                        for (int i = 0; i < itemArrS.length; i++) {

                            if (!TextUtils.isEmpty(itemArrS[i])) {
                                itemArrS[i] = itemArrS[i].replaceAll("_", " ");
                            }
                            sb.append(itemArrS[i]);
                            if (i != (itemArrS.length - 1)) {
                                sb.append("、");
                            }
                        }
                        latest = sb.toString();
                    } else {
                        latest = replaceSpace;
                    }
                }
            }
        }
        musicInfoKuWo[0] = latest;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < itemArr.length - 1; i++) {
            if (!TextUtils.isEmpty(itemArr[i])) {
                if (itemArr[i].contains("_")) {
                    itemArr[i] = itemArr[i].replaceAll("_", " ");
                }
            }
            sb.append(itemArr[i]);
        }
        musicInfoKuWo[1] = sb.toString();
        return musicInfoKuWo;
    }

    /**
     * Puts the first dash segment in slot 1, the title slot, and the remaining segments, joined
     * with "、", in slot 0, the artist slot. Returns null without a "-". Example: "晴天-A-B" gives
     * {"A、B", "晴天"}.
     */
    private String[] getMusicInfoMiGu(String displayName) {
        String[] musicInfoMiGu = new String[2];
        String[] itemArr = displayName.split("-");
        if (itemArr == null || itemArr.length <= 1) {
            return null;
        }
        String album = itemArr[0];
        String musicName;
        if (itemArr.length > 2) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < itemArr.length; i++) {
                sb.append(itemArr[i]);
                if (i != (itemArr.length - 1)) {
                    sb.append("、");
                }
            }
            musicName = sb.toString();
        } else {
            musicName = itemArr[1];
        }
        musicInfoMiGu[0] = musicName;
        musicInfoMiGu[1] = album;

        return musicInfoMiGu;
    }

    /**
     * Supplies only an artist, taken from the first dash segment via formatArtists. The empty
     * title makes getArtistAndTrackTitleInternal parse the display name for the title and then
     * replace its artist with this one. Returns null without a "-".
     */
    private String[] getMusicInfoQQAndNetMusic(String displayName, String path) {
        String[] musicInfoQQAndNetMusic = new String[2];
        String[] itemArr = displayName.split("-");
        if (itemArr == null || itemArr.length <= 1) {
            return null;
        }
        musicInfoQQAndNetMusic[0] = ArtistFormatter.formatArtists(itemArr[0], path);
        musicInfoQQAndNetMusic[1] = "";
        return musicInfoQQAndNetMusic;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls do nothing
     * and keep the first context.
     */
    public static synchronized void init(Context context) {
        if (mSelf == null) {
            mSelf = new ArtistMatcherImpl();
            mSelf.mContext = context.getApplicationContext();
        }
    }

    private boolean isEnglish(String text) {
        return StringUtils2.isEnglish(text);
    }

    /**
     * Returns at once when names are already present; every run that reaches the end sets loadEnd,
     * so getInstance does not call it again.
     */
    private synchronized void load() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "load");
        }

        if (!mSelf.isArtistMatcherEmpty()) {
            return;
        }
        long start = System.currentTimeMillis();
        boolean needUpdate = false;
        if (LogUtils.toastEnabled) {
            LogUtils.info("ArtistDbUpdate", "getDataVersionStart");
        }
        if (LogUtils.toastEnabled) {
            LogUtils.info("ArtistDbUpdate", "getDataVersionEnd: " + (System.currentTimeMillis() - start));
        }
        if (LogUtils.toastEnabled) {
            LogUtils.info("ArtistDbUpdate", "load:  hasSaveSingerNameToDB:  needUpdate: " + needUpdate);
        }
        loadEnd = true;

    }

    /**
     * 从清单文件里读取歌手名
     *
     * @return 读取成功返回true，失败放回false
     */
    private boolean loadFromRaw() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "loadFromRaw");
        }
        boolean loadRet = false;
        try {
            // Any exception, such as a missing resource, is reported and leaves the result false.
            InputStream singerName = mContext.getResources().openRawResource(R.raw.singers);
            loadRet = loadSinger(singerName, false);
        } catch (Exception e) {
            LogUtils.reportException(e);
        }
        return loadRet;
    }

    /**
     * 从sdcard指定目录读取歌手名文件
     */
    private boolean loadFromSdcard() {
        boolean loadRet = false;

        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "loadFromSdcard");
        }

        // Without the file the method returns false, which makes setScanStart read the raw
        // resource instead.
        if (FileUtils.exists(AppConstants.singerFilePath)) {

            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(new File(AppConstants.singerFilePath));
                loadRet = loadSinger(inputStream, true);

            } catch (Exception e) {
                LogUtils.reportException(e);
            } finally {
                // The stream is closed here whether loadSinger succeeded or threw.
                CursorUtil.close(inputStream);
            }
        }
        return loadRet;
    }

    /**
     * Reads a list whose first line is an integer version and whose other lines are one name each,
     * adding the names lower-cased to mArtistMap. Returns false when the version line is missing
     * or non-numeric (both throw NumberFormatException) or on an I/O error. An sdcard file older
     * than ARTIST_VERSION_FROM_RAW adds nothing yet still returns true, so setScanStart reaches
     * the raw fallback through its MIN_SINGER_COUNT check.
     */
    private boolean loadSinger(InputStream inputStream, boolean isSdCardData) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        boolean loadRet = true;
        try {
            // 歌手库版本的获取
            String temp = reader.readLine();
            version = Integer.valueOf(temp).intValue();

            if (LogUtils.toastEnabled) {
                LogUtils.info("ArtistDbUpdate", "checkVersion:  isSdCardData: " + isSdCardData + " version: " + version);
            }
            if (!isSdCardData || version >= ARTIST_VERSION_FROM_RAW) {

                int count = 0;
                String line;
                // Holding the set's monitor keeps release, setScanEnd and saveSingerToDB, which
                // lock the same object, from running in the middle of a load.
                synchronized (mArtistMap) {
                    // The count check runs after readLine, so at most 20000 names are added;
                    // duplicate lines still count toward the limit although the set keeps one
                    // copy.
                    while (((line = reader.readLine()) != null) && count < MAX_SINGER_COUNT) {
                        mArtistMap.add(line.toLowerCase());
                        count++;
                    }
                }
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(TAG, "count:" + count + " map_size:" + mArtistMap.size());
                }

            }
            reader.close();
            inputStream.close();
        } catch (NumberFormatException e) {
            loadRet = false;
        } catch (IOException e) {
            loadRet = false;
        } catch (ArrayIndexOutOfBoundsException e) {
            loadRet = false;
        }
        return loadRet;
    }

    /**
     * Lower-cases the name, splits it into segments on separator characters and returns the first
     * segment found in the set, in lower case. Outside a scan the first segment is always added
     * and returned. Example: "周杰伦&蔡依林" splits into "周杰伦" and "蔡依林"; during a scan the first known
     * one wins, and with neither known the unknown artist is returned.
     */
    private String mactchInternal(String name) {
        if (TextUtils.isEmpty(name)) {
            return UNKNOWN_ARITST;
        }

        name = name.toLowerCase();
        ArrayList<String> array = splitString(name);
        if (array != null && array.size() >= 1) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                if (mArtistMap.contains(array.get(i))) {
                    return array.get(i);
                } else {
                    if (!isScaning) {
                        mArtistMap.add(array.get(i));
                        return array.get(i);
                    }
                }

            }
        }
        return UNKNOWN_ARITST;
    }

    /**
     * Fills artistAndTitle and returns true when one side of a split name is accepted as an
     * artist. The checks run in order: the first part as a known name; outside a scan, the first
     * part, which is then added to the set; during a scan, a first part holding several
     * "、"-separated names; then the second part as a known name, which swaps the roles.
     */
    private boolean matchStandardDisplayName(String[] artistAndTitle, String firstPart, String secondPart) {
        try {
            if (mArtistMap.contains(firstPart.toLowerCase())) {
                artistAndTitle[0] = firstPart;
                artistAndTitle[1] = secondPart;
                return true;
            } else {
                if (!isScaning) {
                    mArtistMap.add(firstPart.toLowerCase());
                    artistAndTitle[0] = firstPart;
                    artistAndTitle[1] = secondPart;
                    return true;
                }

                // 以“、”分隔的多个艺人名
                if (firstPart.indexOf("、") > 0) {
                    String[] components = firstPart.split("、");
                    if (components != null) {
                        if (components.length > 1) {
                            // A single non-empty component is enough, and the whole first part,
                            // not that component, is stored as the artist.
                            for (String component : components) {
                                if (!TextUtils.isEmpty(component)) {
                                    artistAndTitle[0] = firstPart;
                                    artistAndTitle[1] = secondPart;
                                    return true;
                                }
                            }
                        }
                    }
                }

                // 两部分对调再匹配
                if (mArtistMap.contains(secondPart.toLowerCase())) {
                    artistAndTitle[0] = secondPart;
                    artistAndTitle[1] = firstPart;
                    return true;
                } else {
                    if (!isScaning) {
                        mArtistMap.add(secondPart.toLowerCase());
                        artistAndTitle[0] = secondPart;
                        artistAndTitle[1] = firstPart;
                        return true;
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.reportException(e);
        }

        return false;
    }

    /**
     * Empties the shared set under its lock after a scan ends or after a successful save; matching
     * then relies on the next setScanStart to reload it.
     */
    public static void release() {
        synchronized (mArtistMap) {
            if (mArtistMap.size() > 0) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(TAG, "release artistMap");
                }
                mArtistMap.clear();
            }
        }
    }

    /**
     * Runs saveSingerToDB on the AsyncRunner pool, first sleeping 30 seconds when hasInsertSinger
     * is false; an interrupt during the sleep is reported and the save still runs.
     */
    private void saveSingerToDBInThread(final boolean hasInsertSinger, final int singerNameVersion) {
        AsyncRunner.getInstance().executeTask(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!hasInsertSinger) {
                        Thread.sleep(30000);
                    }
                } catch (InterruptedException e) {
                    LogUtils.reportException(e);
                }
                saveSingerToDB(singerNameVersion);
            }
        });
    }


    /**
     * Splits on each character outside the allowed class and returns the trimmed runs between
     * those characters. Returns null for empty input and a one-element list when no separator
     * occurs. When the name without separators counts as English for StringUtils2.isEnglish, a
     * class that keeps spaces is used instead, so multi-word names stay whole. Example: "lady
     * gaga/adele" gives "lady gaga" and "adele".
     */
    private ArrayList<String> splitString(String name) throws PatternSyntaxException {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String trimStr = "";
        Pattern p = Pattern.compile("[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D\\u0800-\\u4e00]");
        Matcher m = p.matcher(name);
        trimStr = m.replaceAll("").trim();
        if (isEnglish(trimStr)) {
            p = Pattern.compile("[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D ]"); // char must be English
            m = p.matcher(name);
        }
        // replaceAll above changed the matcher's state, so reset is needed before find when the
        // first pattern is kept.
        m.reset();
        int previous = -1;
        int adjacencyEnd = -1;
        ArrayList<String> strArr = new ArrayList<String>(0);
        while (m.find()) {
            int sat = m.start();
            // sat > previous + 1 means at least one character lies after the last separator, so
            // consecutive separators add nothing.
            if (sat > previous + 1) {
                strArr.add(name.substring(previous + 1, sat).trim());
            }
            previous = sat;
            adjacencyEnd = sat;
        }

        // A trailing separator leaves adjacencyEnd at the last index and adds no tail; with no
        // separator adjacencyEnd stays -1 and the whole name is added.
        if (adjacencyEnd != name.length() - 1) {
            strArr.add(name.substring(adjacencyEnd + 1, name.length()).trim());
        }
        return strArr;

    }

    /**
     * Scans like splitString but with a different first character class, and concatenates the
     * trimmed runs into one string instead of listing them. Example: "周杰伦/蔡依林" becomes "周杰伦蔡依林".
     */
    private String splitStringAndCombin(String name) throws PatternSyntaxException {
        String returnStr = "";
        String trimStr = "";
        Pattern p = Pattern.compile("[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D\\u2E80-\\u9FFFA\\uAC00-\\uD7A3]");
        Matcher m = p.matcher(name);
        trimStr = m.replaceAll("").trim();
        if (isEnglish(trimStr)) {
            p = Pattern.compile("[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D ]");
            m = p.matcher(name);
        }
        m.reset();
        int previous = -1;
        int adjacencyEnd = -1;
        while (m.find()) {
            int sat = m.start();
            if (sat > previous + 1) {
                returnStr += name.substring(previous + 1, sat).trim();
            }
            previous = sat;
            adjacencyEnd = sat;
        }

        if (adjacencyEnd != name.length() - 1) {

            returnStr += name.substring(adjacencyEnd + 1, name.length()).trim();
        }
        return returnStr;

    }

    /**
     * Passes an empty path, so only the display-name rules apply.
     */
    @Override
    public String[] getArtistAndTrackTitle(String displayName) {
        return getArtistAndTrackTitleExt(displayName, "");
    }

    /**
     * Unlike the batch method, each call here also hands the result to checkReportException and
     * logs its timing when logging is on.
     */
    @Override
    public String[] getArtistAndTrackTitleExt(String displayName, String path) {
        long start = System.currentTimeMillis();
        String[] artistAndTrack = getArtistAndTrackTitleInternal(displayName, path);
        checkReportException(artistAndTrack, displayName);
        if (LogUtils.toastEnabled) {
            LogUtils.info("ArtistTiming", "getArtistAndTrackTitle." + displayName + ".timecost" + (System.currentTimeMillis() - start));
        }
        return artistAndTrack;
    }

    /**
     * Writes artist and track into each non-null item in place and returns the same list; null
     * items are skipped, and a null or empty list gives a new empty list.
     */
    @Override
    public List<ArtistMatcherExtra> getArtistAndTrackTitles(List<ArtistMatcherExtra> artistMatcherExtras) {
        if (CollectionUtils.isNotEmpty(artistMatcherExtras)) {
            for (int i = 0; i < artistMatcherExtras.size(); i++) {
                ArtistMatcherExtra extra = artistMatcherExtras.get(i);
                if (extra != null) {
                    String[] artistAndTitle = getArtistAndTrackTitleInternal(extra.displayName, extra.filePath);
                    if (artistAndTitle != null && artistAndTitle.length >= 2) {
                        extra.artistName = artistAndTitle[0];
                        extra.trackerName = artistAndTitle[1];
                    }
                }
            }
            return artistMatcherExtras;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns a copy, so callers can iterate it while the shared set changes.
     */
    public ArrayList<String> getArtistMap() {
        return new ArrayList<String>(mArtistMap);
    }

    /**
     * 返回指定名字里的歌手名,出错返回“未知”
     */
    @Override
    public String getArtistName(String displayName) throws RemoteException {
        // Any Throwable yields the short "未知", which is not the UNKNOWN_ARITST text that normal
        // parsing returns.
        try {
            return getArtistAndTrackTitle(displayName)[0];
        } catch (Throwable e) {
            return "未知";
        }
    }

    /**
     * 返回指定名字里的歌名,出错返回“未知”
     */
    @Override
    public String getTrackName(String displayName) throws RemoteException {
        try {
            // Same fallback as getArtistName, applied to the title slot.
            return getArtistAndTrackTitle(displayName)[1];
        } catch (Throwable e) {
            return "未知";
        }
    }

    /**
     * The set is static, so this reflects state shared by all instances.
     */
    public boolean isArtistMatcherEmpty() {
        return mArtistMap.size() == 0;
    }

    @Override
    public String match(String name) {
        // The timing measured around mactchInternal is only used for the log line.
        long start = System.currentTimeMillis();
        String mactch = mactchInternal(name);
        if (LogUtils.toastEnabled) {
            LogUtils.info(TAG, "match." + name + ".timecost" + (System.currentTimeMillis() - start));
        }
        return mactch;
    }

    /**
     * 只查看完整的匹配，不作分割
     */
    @Override
    public String matchSearchResult(String name) {
        if (TextUtils.isEmpty(name)) {
            return UNKNOWN_ARITST;
        } else {
            // The lookup ignores case, but a hit returns the caller's own spelling rather than the
            // stored lower-case form; outside a scan the name is added to the set first.
            String lowerName = name.toLowerCase();
            if (mArtistMap.contains(lowerName)) {
                return name;
            } else {
                if (!isScaning) {
                    mArtistMap.add(lowerName);
                    return name;
                } else {
                    return UNKNOWN_ARITST;
                }
            }

        }
    }

    /**
     * 保存歌手库到DB中
     */
    public void saveSingerToDB(final int singerNameVersion) {

        // Does nothing in the local process.
        if (KGCommonApplication.isLocalProcess()) {
            return;
        }

        // The snapshot is taken under the lock, so a concurrent release cannot empty the set
        // during the copy; the insert then works on the copy.
        synchronized (mArtistMap) {
            if (mArtistMap != null && mArtistMap.size() > 0) {
                final String[] names = new String[mArtistMap.size()];
                mArtistMap.toArray(names);
                // Set before the task starts, so a setScanEnd in between leaves the set in place
                // until the insert finishes.
                isInsertDBing = true;
                AsyncRunner.getInstance().executeTask(new Runnable() {

                    @Override
                    public void run() {
                        if (LogUtils.toastEnabled) {
                            LogUtils.info("ArtistDbUpdate", "saveSingerToDBStart");
                        }
                        boolean success = bulkInsertSingerName(names, singerNameVersion);
                        isInsertDBing = false;
                        // Clears the set only when no new scan is running, because a running scan
                        // still needs the loaded names.
                        if (success && !isScaning) {
                            release();
                        }
                        if (LogUtils.toastEnabled) {
                            LogUtils.info("ArtistDbUpdate", "saveSingerToDBEnd "
                                    + "release: " + " success: " + success + " singerNameVersion: " + singerNameVersion);
                        }
                    }
                });
            }
        }
    }

    private boolean bulkInsertSingerName(String[] names, int version) {
        return false;
    }

    @Override
    public void scheduleUpdate() {
        // Posts a task to AsyncRunner that only writes a debug log when logging is on.
        AsyncRunner.getInstance().executeTask(new Runnable() {

            @Override
            public void run() {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug("test", "更新歌手库");
                }
            }
        });
    }


    @Override
    public void setScanEnd() {
        // While a database insert is pending the set is kept, and the save task clears it after a
        // successful insert if no scan has started.
        isScaning = false;
        synchronized (mArtistMap) {
            if (!isInsertDBing) {
                release();
            }
        }
    }

    @Override
    public void setScanStart() {
        // Strict mode begins before loading, so lookups during the load accept only names already
        // read.
        isScaning = true;
        synchronized (mArtistMap) {
            if (isArtistMatcherEmpty()) {
                // The raw resource is read when the sdcard file is missing, unreadable or too old,
                // or holds fewer than MIN_SINGER_COUNT names; in that last case the raw names are
                // added on top of the sdcard ones.
                if (!loadFromSdcard() || mArtistMap.size() < MIN_SINGER_COUNT) {
                    loadFromRaw();
                }
            }
        }
    }

    public void clearSingerDB() {
    }

}
