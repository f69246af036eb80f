/*
 * Turns text into a SpannableString in which each emoji range shows a bitmap sized from a
 * dimension resource. A single shared instance, reached through getInstance and the holder class,
 * keeps an LRU cache of scaled bitmaps keyed by drawable id. buildSpannable asks EmojiParser for
 * emoji ranges, and each range gets its bitmap through getBitmap. getBitmap reuses a cached
 * bitmap, or decodes and scales a new one through loadBitmap.
 */
package f.j.a.f.r.emojispan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.support.v4.util.Pair;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;

import app.msg.util.BitmapUtils;
import app.core.emoticon.text.parse.impl.EmojiParser;

import java.util.ArrayList;

public class ImageSpanBuilder {
    public Context context = null;
    public int textSize = 0;
    /**
     * The cache counts entries, not bytes, because sizeOf is not overridden. At most 20 scaled
     * bitmaps stay cached, and the least recently used one is dropped first.
     */
    public LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(20);
    public static final class SingletonHolder{
        /**
         * The holder class is initialised on first access, so the instance and its context lookup
         * are created on the first getInstance call.
         */
        public static ImageSpanBuilder instance = new ImageSpanBuilder();

        public static ImageSpanBuilder getInstance() {
            return instance;
        }
    }

    public static ImageSpanBuilder getInstance(){
        return SingletonHolder.getInstance();
    }

    public int getTextSize(){
        return textSize;
    }

    public ImageSpanBuilder(){
        context = KGCommonApplication.getContext();
        // This is the image side length in pixels: the dimension times 1.2, truncated by the cast.
        // For example, 14.0 px gives 16.8, which is stored as 16.
        textSize = (int)(context.getResources().getDimension(R.dimen.kg_primary_text_size) * 1.2F);
    }

    public Pair<SpannableString, Boolean> buildSpannable(String content) {
        SpannableString spanable = new SpannableString(content);
        ArrayList<EmojiParser.Emoji> emojis = EmojiParser.findEmojis(content);
        // A null result and an empty result from findEmojis both count as no emoji, and the span
        // then holds plain text.
        boolean hasEmoji = emojis != null && emojis.size() > 0;
        if(hasEmoji) {
            for (EmojiParser.Emoji emoji : emojis) {
                Bitmap bitmap = getBitmap(emoji.drawableId);
                spanable.setSpan(new ImageSpan(context, bitmap), emoji.start, emoji.end, 33);
            }
        }
        return Pair.create(spanable, hasEmoji);
    }

    public final Bitmap getBitmap(int drawableId){
        Bitmap bitmap = bitmapCache.get(drawableId);
        // A recycled bitmap cannot be drawn, so it is treated as a miss and replaced in the cache.
        if(bitmap == null || bitmap.isRecycled()) {
            bitmap = loadBitmap(drawableId);
            bitmapCache.put(drawableId, bitmap);
        }
        return bitmap;
    }

    public final Bitmap loadBitmap(int drawableId){
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), drawableId);
        return BitmapUtils.scaleBitmap(original, textSize, textSize);
    }
}
