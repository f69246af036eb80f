/*
 * Normalizes an artist string for display. It detects which music app produced the file from its
 * path, splits the artists on that app's separator, and rejoins the trimmed parts with "、".
 * getSourceType picks the source, and formatArtists chooses the separator from it. When no split
 * yields at least two parts, the input is only trimmed.
 */
package app.media;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 用于格式化歌手
 */
public class ArtistFormatter {


    /**
     * True when text has no character outside A–Z and a–z, so an empty string also counts as
     * letters-only.
     */
    public static boolean isAlphaOnly(String text) {
        Pattern cp = Pattern.compile("[^A-Za-z]");
        return !cp.matcher(text).find();
    }

    public static String formatArtists(String artists, String filePath) {
        int type = ArtistFormatter.getSourceType(filePath);
        String[] arr = null;
        // KUWO and OTHER have no case, so their strings fall through to the trim-only return.
        // Example: with a path under Baidu_music/download/, "A, B" splits into "A" and " B" and
        // comes back as "A、B".
        switch (type) {
            case ArtistFormatter.BAIDU:// 百度音乐
                if (artists.contains(",")) {
                    arr = artists.split(",");
                }
                break;
            case ArtistFormatter.NETEASE:// 网易云音乐
                if (artists.contains(" ")) {
                    arr = artists.split(" ");
                }
                break;
            case ArtistFormatter.SHOUYI:
                if (artists.contains("-")) {
                    arr = artists.split("-");
                }
                break;
            case ArtistFormatter.QQMUSIC: //qq音乐
                if (artists.contains("&")) {
                    arr = artists.split("&");
                }
                break;
            default:
                break;
        }

        if (arr == null || arr.length < 2) {
            artists = artists.trim();
            return artists;
        }
        boolean neddReplaceDouHao = true;
        StringBuilder sbArtists = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            // For NetEase, one letters-only part, as in "Jay Chou", ends the loop and returns the
            // untrimmed original, so space-separated Latin names stay as one artist.
            if (type == NETEASE && ArtistFormatter.isAlphaOnly(arr[i])) {
                neddReplaceDouHao = false;
                break;
            }
            if (!TextUtils.isEmpty(arr[i])) {
                sbArtists.append(arr[i].trim());
                if (i != arr.length - 1) {
                    sbArtists.append("、");
                }
            }
        }
        if (neddReplaceDouHao) {
            return sbArtists.toString();
        }
        return artists;
    }

    public static final int BAIDU = 1;  //百度音乐
    public static final int KUWO = 2;    //酷我音乐
    public static final int NETEASE = 3;  //网易音乐
    public static final int SHOUYI = 4;
    public static final int QQMUSIC = 5;  //qq音乐
    public static final int OTHER = 0;  //其它

    /**
     * 获取歌曲的来源类型
     */
    public static int getSourceType(String filePath) {
        int type = OTHER;
        if (TextUtils.isEmpty(filePath)) {
            return type;
        }
        // The first matching fragment wins, and null or empty paths stay OTHER.
        if (filePath.contains("netease/cloudmusic/Music")) {
            type = NETEASE;
        } else if (filePath.contains("KuwoMusic/music/")) {
            type = KUWO;
        } else if (filePath.contains("Baidu_music/download/")) {
            type = BAIDU;
        } else if (filePath.contains("12530/download")) {
            type = SHOUYI;
        } else if (filePath.contains("qqmusic/song")) {
            type = QQMUSIC;
        }
        return type;
    }

}
