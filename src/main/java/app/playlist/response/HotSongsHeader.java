/*
 * A response whose payload, typed by the generic parent, is a list of hot songs, plus header
 * fields for the date, background image URL, title and subtitle read from the same JSON.
 */
package app.playlist.response;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.data.response.HotDJSongInfo;

import f.j.d.net.bean.HttpResponse2;

import java.util.List;

public class HotSongsHeader extends HttpResponse2<List<HotDJSongInfo>> {
    public HotSongsHeader() {
    }

    @SerializedName("date")
    public String date;

    @SerializedName("background_url")
    public String backgroundUrl;

    @SerializedName("sub_title")
    public String subTitle;

    @SerializedName("title")
    public String title;
}
