package app.mine.invite;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a successful invite. The text must be non-empty for a dialog to appear, and btn
 * labels the dialog button.
 */
public class InviteMessage {
    // text : string
    @SerializedName("text")
    public String text;
    // url : string
    @SerializedName("url")
    public String url;
    // btn : string
    @SerializedName("btn")
    public String button;
}
