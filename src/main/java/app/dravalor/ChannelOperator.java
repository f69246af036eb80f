/*
 * Keeps a radio channel's play queue topped up and keeps a per-channel list of recently played
 * songs. onSongAdded records the song in the in-memory history. When one song remains from the
 * current index to the end of the queue, it schedules addChannelSongs through ChannelHandler 300
 * ms later. addChannelSongs fetches more songs for the current channel, drops the playing song
 * from the batch, prunes the queue to what is playing, stores the new offset and appends the
 * batch. Static helpers persist and restore the history and the current channel as JSON strings in
 * MusicPrefs.
 */
package app.dravalor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.player.manager.DJPlayerManager;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.ChannelSongsEntity;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.broadcast.BroadcastHelper;
import app.env.CommonEnvManager;
import app.settings.SettingBundle;
import app.util.LogUtils;
import app.radio.ChannelSongsProtocol;
import app.prefs.music.MusicPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelOperator {

    public Context context;
    public Channel channel;
    /**
     * Snapshot of the channel id taken before the song request and compared afterwards to detect a
     * channel switch.
     */
    public int fmId = 0;
    public ChannelHandler handler;
    // 用于保存上次缓存的电台id，以便当切换电台后，不会存储上次的记录
    public static int lastChannelId = -100;
    /**
     * Cap on the in-memory history list built by addToSongHistory.
     */
    private static final int MAX_HISTORY_SIZE = 50;


    /**
     * addChannelSongs, including its synchronous song request, runs on the thread of the given
     * looper.
     */
    public ChannelOperator(Context context, Looper looper) {
        this.context = context;
        handler = new ChannelHandler(looper, this);
    }

    public static class ChannelHandler extends Handler {
        /**
         * Weak reference so queued delayed messages do not keep the operator alive. Messages that
         * arrive after it is collected are dropped.
         */
        public WeakReference<ChannelOperator> channelRef;

        public ChannelHandler(Looper looper, ChannelOperator operator) {
            super(looper);
            channelRef = new WeakReference<ChannelOperator>(operator);
        }

        @Override
        public void handleMessage(Message msg) {
            ChannelOperator channelOp = channelRef.get();
            if (channelOp == null) {
                return;
            }

            // Only message 1 is handled; scheduleAddChannelSongs is what sends it.
            switch (msg.what) {
                case 1:
                    channelOp.addChannelSongs();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 保存最近播放过的歌曲
     */
    public static void saveSongHistory(KGMusicWrapper[] song) {

        // A null or empty array returns without writing, so the previously stored history stays.
        if (song == null || song.length <= 0) {
            return;
        }
        SettingBundle settings = new SettingBundle();
        JSONArray jsonObject = new JSONArray();

        for (int i = 0; i < song.length; i++) {
            // Null entries are skipped, and entries whose toJSONObject throws are logged and left
            // out. If every entry is skipped, the stored value becomes "[]".
            if (song[i] != null) {
                try {
                    jsonObject.put(song[i].toJSONObject());
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        }
        settings.putString("historyqueue", jsonObject.toString());
        MusicPrefs.getInstance().putAll(settings);
    }

    /**
     * 添加电台歌曲
     */
    public final void addChannelSongs() {
        // Local copy of the channel for the request. this.channel is read again after the response
        // to see whether it changed meanwhile.
        Channel channel = this.channel;
        if (channel == null) {
            return;
        }
        /**
         * fmId判断是否切频道了,如果不相等,则表示切换频道了。
         */
        fmId = channel.getFmId();
        if (LogUtils.toastEnabled) {
            LogUtils.debug("ChannelOperator", "开始对单个电台追加歌~！fmtype=" + channel.getFmType());
        }
        //服务未启动？
        //未退出电台？
        //fidId是同一个fmid
        ArrayList<Channel> channels = new ArrayList<Channel>();
        channels.add(channel);
        ChannelSongsProtocol request = new ChannelSongsProtocol(context);
        request.setOffsetExpired(true);
        LogUtils.debug("lindafm", "ChannelOperator channels offset:" + channel.getOffset());
        // Synchronous network request; the arguments are passed through unchanged.
        ArrayList<ChannelSongsEntity> response = request.requestSongs(channels, 19, false, 100);

        // The batch is applied only if the response has songs, the player is still in radio mode
        // and the channel did not change. Example: fmId 12 is captured, the user switches to 34
        // during the request, 34 != 12, and the batch is discarded.
        if (response != null && response.size() > 0 && response.get(0) != null
                && response.get(0).getChannelSongs() != null
                && response.get(0).getChannelSongs().size() > 0 && PlaybackServiceUtil.isRadioMode()
                && this.channel != null && fmId == this.channel.getFmId()) {

            ArrayList<KGSong> tempSongList = response.get(0).getChannelSongs();
            if (LogUtils.toastEnabled) {
                LogUtils.debug("ChannelOperator", "单个电台追加歌曲数=" + tempSongList.size());
            }

            // The playing song is removed from the batch first so it is not queued twice. The
            // queue is then pruned to the playing track before the new songs are appended.
            removeCurrentSong(tempSongList);
            syncQueueCurrentIndex();
            // The offset is saved even if removing the current song leaves the batch empty.
            this.channel.setOffset(response.get(0).getOffset());

            // If the batch became empty, nothing is appended and no broadcast is sent.
            if (tempSongList != null && tempSongList.size() > 0) {
                PlaybackServiceUtil.setSongsForQueue(tempSongList.toArray(new KGSong[tempSongList
                        .size()]), true);

                if (LogUtils.toastEnabled) {
                    LogUtils.debug("ChannelOperator", "单个电台追加数据完成--------------------");
                }

                BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.action_get_channel_audio_done"));
            }
        }
    }

    /**
     * Removes every queued track that isWrapperPlaying reports as not playing, then points the
     * current index at the track whose hash matches the current media. Example: queue [A, B, C]
     * with B playing becomes [B], and the index becomes 0. If no track matches, the index is left
     * as it was.
     */
    public final void syncQueueCurrentIndex() {
        KGMusicWrapper[] queue = DJPlayerManager.getInstance().getQueue();
        KGMusicWrapper currentTrack = DJPlayerManager.getInstance().getCurrentMedia();
        String currentHash = "";
        if (currentTrack != null)
            currentHash = currentTrack.getHashValue();
        if (queue != null && queue.length > 0) {
            List<String> hashList = new ArrayList<String>();
            for (int i = 0; i < queue.length; i++) {
                if (!PlaybackServiceUtil.isWrapperPlaying(queue[i]))
                    hashList.add(queue[i].getHashValue());
            }

            String[] tempHash = hashList.toArray(new String[hashList.size()]);
            DJPlayerManager.getInstance().removeTrackByHashValue(tempHash);

            KGMusicWrapper[] queueTempNew = DJPlayerManager.getInstance().getQueue();
            if (queueTempNew == null)
                return;
            for (int i = 0; i < queueTempNew.length; i++) {
                if (TextUtils.equals(currentHash, queueTempNew[i].getHashValue())) {
                    DJPlayerManager.getInstance().getIQueue().setCurrentIndex(i);
                    break;
                }
            }
        }
    }

    public void onSongAdded(DJPlayerManager manager, KGMusicWrapper newSong) {
        addToSongHistory(manager, newSong);
        // 歌曲添加结束，即将播放计算剩余需要追加的歌曲
        int songsLeft = manager.getQueueSize() - manager.getIQueue().getCurrentIndex();
        if (songsLeft == 1) {
            scheduleAddChannelSongs();
        }
    }

    /**
     * 定时任务，用于晚几秒(本次为300毫秒)之后去添加下一个电台歌曲
     */
    public final void scheduleAddChannelSongs() {
        // Pending requests are removed first, so several calls within 300 ms collapse into one
        // fetch.
        handler.removeMessages(1);
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 300);
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        // The channel is also published to CommonEnvManager before it is stored here.
        CommonEnvManager.setChannel(channel);
        this.channel = channel;
    }

    public static void setLastChannelId(int id) {
        ChannelOperator.lastChannelId = id;
    }

    public boolean isTypeOne(int type) {
        return type == 1;
    }

    /**
     * 处理历史播放记录显示的逻辑问题,用于添加 一个播放到播放记录中,不超过50首
     */
    public final void addToSongHistory(DJPlayerManager manager, KGMusicWrapper newSong) {
        // Keeps the history newest first. If the player's channel id differs from lastChannelId,
        // or no history exists yet, the list restarts with just the new song and lastChannelId is
        // updated.
        if (newSong == null || manager == null) {
            return;
        }
        ArrayList<KGMusicWrapper> resultList = new ArrayList<KGMusicWrapper>();
        KGMusicWrapper[] history = getSongHistory();
        /**
         * 注意对频道的判断,如果切换了频道,则列表需要重置
         */
        if (manager.getChannelId() == lastChannelId && history != null) {
            List<KGMusicWrapper> oldList = Arrays.asList(history);
            resultList.add(newSong);
            resultList.addAll(oldList);
        } else {
            resultList.add(newSong);
            lastChannelId = manager.getChannelId();
        }
        // removeDuplicates keeps the first occurrence, and the new song is at index 0. A replayed
        // song therefore moves to the front and its older copy is dropped.
        resultList = removeDuplicates(resultList);
        // The old history holds at most 50 entries, so adding one gives at most 51. Removing the
        // last entry brings it back to 50.
        if (resultList.size() > MAX_HISTORY_SIZE) {
            resultList.remove(resultList.size() - 1);
        }
        KGMusicWrapper[] wrapper =  new KGMusicWrapper[resultList.size()];
        resultList.toArray(wrapper);
        setSongHistory(wrapper);
        // Listeners are notified after the in-memory history is replaced; nothing is persisted
        // here.
        BroadcastHelper.sendPackageBroadcast(new Intent("com.zaltatro.dj.music.queuechanged"), false);
    }

    /**
     * Two entries count as duplicates only when both display name and hash are equal. Entries that
     * are null, or whose name or hash is null, never match and are kept. The first element is
     * added up front and skips the loop, so it is not added twice.
     */
    public final ArrayList<KGMusicWrapper> removeDuplicates(ArrayList<KGMusicWrapper> inputList) {
        ArrayList<KGMusicWrapper> resultList = new ArrayList<KGMusicWrapper>();
        for (int i = 0; i < inputList.size(); i++) {
            KGMusicWrapper inputWrapper = inputList.get(i);
            if (resultList.size() == 0) {
                resultList.add(inputWrapper);
                continue;
            }
            boolean exist = false;
            // Each candidate is compared with every entry already kept. This is quadratic, but the
            // list is bounded near the history cap.
            for (int j = 0; j < resultList.size(); j++) {
                KGMusicWrapper wrapper = resultList.get(j);
                if (inputWrapper != null && wrapper != null && inputWrapper.getDisplayName() != null
                        && inputWrapper.getHashValue() != null) {
                    if (inputWrapper.getDisplayName().equals(wrapper.getDisplayName()) && inputWrapper.getHashValue().equals(wrapper.getHashValue())) {
                        exist = true;
                    }
                }
            }
            if (!exist) {
                resultList.add(inputWrapper);
            }
        }
        return resultList;
    }

    public void setSongHistory(KGMusicWrapper[] songHistory) {
        LogUtils.debug("ChannelOperator", "setSongHistory, songs!=null:" + (songHistory != null));
        // Stored only in memory; saveSongHistory writes a history to preferences separately.
        this.songHistory = songHistory;
    }

    public KGMusicWrapper[] songHistory;

    public final void removeCurrentSong(ArrayList<KGSong> tempSongList) {
        KGSong mtrackMusic = PlaybackServiceUtil.getCurrentSong();
        if (mtrackMusic == null) {
            return;
        }
        for (int i = 0; i < tempSongList.size(); i++) {
            KGSong song = tempSongList.get(i);
            // Compares display name and hash against the currently playing song and removes each
            // match in place.
            if (song.getDisplayName().equals(mtrackMusic.getDisplayName())
                    && song.getHashValue().equals(mtrackMusic.getHashValue())) {
                tempSongList.remove(i);
                // Steps back so the element that shifted into slot i is also checked.
                i--;
            }

        }
    }

    public KGMusicWrapper[] getSongHistory() {
        LogUtils.debug("ChannelOperator", "getSongHistory, songHistory!=null:" + (songHistory != null));
        return songHistory;
    }

    /**
     * Returns an empty array when nothing is stored or the string has at most 2 characters, such
     * as "[]".
     */
    public static KGMusicWrapper[] loadSongHistory() {
        String historyStr = MusicPrefs.getInstance().getHistoryQueue();
        int historyLength = 0;
        if (historyStr != null) {
            historyLength = historyStr.length();
        }
        List<KGMusicWrapper> result = new ArrayList<KGMusicWrapper>();
        if (historyLength > 2) {
            try {
                JSONArray array = new JSONArray(historyStr);
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    KGMusicWrapper wrapper = new KGMusicWrapper(object);
                    result.add(wrapper);
                }
            } catch (JSONException ex) {
                LogUtils.handleException(ex);
            } catch (IllegalArgumentException illegalEx) {
                LogUtils.handleException(illegalEx);
                try {
                    SongJsonParser.parseSongs(historyStr, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    SettingBundle settings = new SettingBundle();
                    settings.putString("historyqueue", "[]");
                    MusicPrefs.getInstance().putAll(settings);
                }
            }
        }
        KGMusicWrapper[] wrapper = new KGMusicWrapper[result.size()];
        result.toArray(wrapper);
        return wrapper;
    }

    /**
     * Never returns null. If nothing usable is stored or the JSON does not parse, it returns a
     * blank Channel.
     */
    public static Channel loadCurrentChannel() {
        String channelStr = MusicPrefs.getInstance().getChannel();
        int channelLength = 0;
        if (channelStr != null) {
            channelLength = channelStr.length();
        }

        Channel cur = new Channel();
        if (channelLength > 2) {
            try {
                // Only this constructor can throw, because the optX getters fall back to 0, "" or
                // false for missing keys. A parse failure therefore leaves cur blank rather than
                // partly filled.
                JSONObject object = new JSONObject(channelStr);

                // The keys must match those written by saveChannel exactly, including the capital
                // S in "Size".
                cur.setFmId(object.optInt("fmId"));

                cur.setFmName(object.optString("fmName"));

                cur.setClassID(object.optInt("classID"));

                cur.setClassName(object.optString("className"));

                cur.setFmType(object.optInt("fmType"));

                cur.setImgUrl(object.optString("imgUrl"));

                cur.setBannerUrl(object.optString("bannerUrl"));

                cur.setDescription(object.optInt("description"));

                cur.setIsNew(object.optString("isNew"));

                cur.setAddTime(object.optString("addTime"));

                cur.setOffset(object.optString("offset"));

                cur.setIsPlay(object.optBoolean("isPlay"));

                cur.setFmorder(object.optInt("fmorder"));

                cur.setHistory(object.optInt("history"));

                cur.setValue1(object.optString("value1"));

                cur.setValue2(object.optString("value2"));

                cur.setValue3(object.optString("value3"));

                cur.setOnline(object.optInt("online"));

                cur.setRecordCount(object.optInt("recordCount"));

                cur.setCurrentChannelAudio(object.optInt("currentChannelAudio"));

                cur.setHashvalue(object.optString("hashvalue"));

                cur.setM4aurl(object.optString("m4aurl"));

                cur.setDisplayName(object.optString("displayName"));

                cur.setTrackName(object.optString("trackName"));

                cur.setArtistName(object.optString("artistName"));

                cur.setExtname(object.optString("extname"));

                cur.setDuration(object.optString("duration"));

                cur.setBitrate(object.optString("bitrate"));

                cur.setM4aSize(object.optInt("m4aSize"));

                cur.setSize(object.optInt("Size"));

                cur.setM4aHash(object.optString("m4aHash"));

                cur.setSize_320(object.optInt("size_320"));

                cur.setHash_320(object.optString("hash_320"));

                cur.setSource(object.optString("source"));

                cur.setPlayStatu(object.optString("playStatu"));

                object.optJSONObject("initiator");

            } catch (JSONException ex) {
                LogUtils.handleException(ex);
            }
        }
        return cur;
    }

    public static void saveChannel(Channel cur) {
        JSONObject object = new JSONObject();
        SettingBundle settings = new SettingBundle();
        // A null channel or an fmId of 0 writes nothing, so the previously stored channel stays.
        if (cur != null && cur.getFmId() != 0) {
            try {
                object.put("fmId", cur.getFmId());
                object.put("fmName", cur.getFmName());
                object.put("classID", cur.getClassID());
                object.put("className", cur.getClassName());
                object.put("fmType", cur.getFmType());
                object.put("imgUrl", cur.getImgUrl());
                object.put("bannerUrl", cur.getBannerUrl());
                object.put("description", cur.getDescription());
                object.put("isNew", cur.getIsNew());
                object.put("addTime", cur.getAddTime());
                object.put("offset", cur.getOffset());
                object.put("isPlay", cur.getIsPlay());
                object.put("fmorder", cur.getFmorder());
                object.put("history", cur.getHistory());
                object.put("value1", cur.getValue1());
                object.put("value2", cur.getValue2());
                object.put("value3", cur.getValue3());
                object.put("online", cur.getOnline());
                object.put("recordCount", cur.getRecordCount());
                object.put("currentChannelAudio", cur.getCurrentChannelAudio());
                object.put("hashvalue", cur.getHashvalue());
                object.put("m4aurl", cur.getM4aurl());
                object.put("displayName", cur.getDisplayName());
                object.put("trackName", cur.getTrackName());
                object.put("artistName", cur.getArtistName());
                object.put("extname", cur.getExtname());
                object.put("duration", cur.getDuration());
                object.put("bitrate", cur.getBitrate());
                object.put("m4aSize", cur.getM4aSize());
                object.put("Size", cur.getSize());
                object.put("m4aHash", cur.getM4aHash());
                object.put("size_320", cur.getSize_320());
                object.put("hash_320", cur.getHash_320());
                object.put("source", cur.getSource());
                object.put("playStatu", cur.getPlayStatu());
                // Stored under "channel" in MusicPrefs only after every field was put without an
                // exception.
                settings.putString("channel", object.toString());
                MusicPrefs.getInstance().putAll(settings);
            } catch (Exception ex) {
                LogUtils.handleException(ex);
            }
        }
    }

}
