package app.core.emoticon.text.parse.impl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds emoji codes ("[name]") in a chat text. Only codes registered with a drawable count; the
 * project ships no emoji art, so none is registered until one is added.
 */
public class EmojiParser {

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static final Map<String, Integer> drawables = new HashMap<>();

    public static class Emoji {
        public int drawableId;
        public int start;
        public int end;
    }

    /** The known codes in order of their place in the text; an empty list for none. */
    public static ArrayList<Emoji> findEmojis(String text) {
        ArrayList<Emoji> emojis = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return emojis;
        }
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Integer drawableId = drawables.get(matcher.group());
            if (drawableId != null) {
                Emoji emoji = new Emoji();
                emoji.drawableId = drawableId;
                emoji.start = matcher.start();
                emoji.end = matcher.end();
                emojis.add(emoji);
            }
        }
        return emojis;
    }
}
