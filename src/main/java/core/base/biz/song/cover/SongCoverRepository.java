package core.base.biz.song.cover;

import com.zaltatro.android.common.entity.KGSong;

import app.media.SongImageResolver;
import rx.Observable;

/**
 * Covers of songs that carry none (local files): resolved by SongImageResolver from the cached
 * author avatars and images, off the main thread, delivered on it.
 */
public class SongCoverRepository {

    public final SongImageResolver resolver = new SongImageResolver();

    public Observable<String> fetchCover(KGSong song) {
        return resolver.loadSongImage(song);
    }
}
