package core.lyric.view.player;

import com.zaltatro.framework.lyric.LyricData;

/**
 * What the lyric player side drives on a lyric view: the lyric data of the song, the play time as
 * it advances, the message shown while there are no lyrics, and release when the song goes.
 */
public interface DjPlayerManager {

    void setLyricData(LyricData lyricData);

    LyricData getLyricData();

    void updatePlayTime(long playTime);

    void setDefaultMsg(String defaultMsg);

    void release();
}
