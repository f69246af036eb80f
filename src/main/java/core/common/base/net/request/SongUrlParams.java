package core.common.base.net.request;

/**
 * What a play-url request asks for: the song's hash and the quality (AudioQuality type).
 */
public class SongUrlParams {

    public String hash;

    public int quality;
}
