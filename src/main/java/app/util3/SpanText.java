/*
 * Builds styled text segment by segment. Setters stage attributes for the current segment; append
 * or build then flushes them, appending the segment's text and covering exactly that range with
 * one span per staged attribute before resetting the stage, so attributes never carry over. For
 * example, builder("Hi ").setTextColor(c).append("there").build() colors only the first three
 * characters.
 */
package app.util3;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.zaltatro.common.base.KGCommonApplication;

import app.text.html.BaselineImageSpan;
import app.text.html.BlankImageSpan;

public class SpanText {
    /**
     * Starts a builder whose first segment is the given text; nothing is written until append or
     * build.
     */
    public static SpanBuilder builder(CharSequence charSequence) {
        return new SpanBuilder(charSequence);
    }

    public static class SpanBuilder {
        /**
         * Drawable source, used only when hasDrawable is set and no bitmap is staged.
         */
        public Drawable drawableSpan;
        public boolean hasResImage;
        public boolean hasUriImage;
        public Uri imageUri;
        public int imageResId;
        /**
         * Marks the color, size and custom-span fields as unset; a real value equal to it is
         * treated as unset and applies no span.
         */
        public int defaultColor = 301989888;
        public ClickableSpan clickSpan;
        public String linkUrl;
        public boolean hasBlur;
        public float blurRadius;
        public BlurMaskFilter.Blur blurStyle;
        public int imageAlignment;
        public boolean hasLeadingMargin;
        public int leadingFirstLine;
        public int leadingRest;
        public boolean hasBullet;
        public int bulletGap;
        public int bulletColor;
        public boolean hasStrikethrough;
        public boolean hasUnderline;
        public boolean hasSuperscript;
        public boolean hasSubscript;
        public boolean hasBold;
        public boolean hasItalic;
        public boolean hasBoldItalic;
        public String fontFamily;
        public Layout.Alignment alignment;
        public boolean hasBitmap;
        public Bitmap bitmap;
        public boolean hasDrawable;
        public SpannableStringBuilder builder;
        public CharSequence text;
        /**
         * Spanned flags for most spans in the current segment; quote and bullet spans do not use
         * it.
         */
        public int spanFlags;
        public int textColor;
        public int backgroundColor;
        public int quoteColor;
        public int textSize;
        public int customSpanColor;
        /**
         * Uses -1 as its unset marker, as scaleX does.
         */
        public float relativeSize;
        public float scaleX;

        public SpanBuilder(CharSequence charSequence) {
            this.text = charSequence;
            // Text inserted later at a span's edge does not take the span.
            this.spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            // Every color and size field starts at the unset marker, so no span applies until a
            // setter changes it.
            this.textColor = this.defaultColor;
            this.backgroundColor = this.defaultColor;
            this.quoteColor = this.defaultColor;
            this.textSize = this.defaultColor;
            this.customSpanColor = this.defaultColor;
            this.relativeSize = -1.0f;
            this.scaleX = -1.0f;
            // One builder collects every segment, and build returns this same instance, so a later
            // append also changes text already returned.
            this.builder = new SpannableStringBuilder();
        }

        /**
         * Margins are in pixels, for the first line and for the remaining lines of each paragraph
         * the segment covers.
         */
        public SpanBuilder setLeadingMargin(int firstLineMargin, int restMargin) {
            this.leadingFirstLine = firstLineMargin;
            this.leadingRest = restMargin;
            this.hasLeadingMargin = true;
            return this;
        }

        public SpanBuilder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * Flushes the staged attributes onto the current text first, so setters called before
         * append apply to the earlier text and later setters to the new text.
         */
        public SpanBuilder append(CharSequence charSequence) {
            flushPending();
            this.text = charSequence;
            return this;
        }

        /**
         * Call once per builder: each flush appends the current text again, because the text field
         * is kept after flushing.
         */
        public SpannableStringBuilder build() {
            flushPending();
            return this.builder;
        }

        /**
         * The segment's range is [length, length2) around the append, so every span below covers
         * only this segment; after "Hi ", a segment "there" spans 3 to 8. An empty segment with a
         * staged span under exclusive-exclusive flags makes setSpan throw, so staged segments need
         * text.
         */
        public final void flushPending() {
            int length = this.builder.length();
            this.builder.append(this.text);
            int length2 = this.builder.length();
            if (this.customSpanColor != this.defaultColor) {
                this.builder.setSpan(new BlankImageSpan(this.customSpanColor), length, length2, this.spanFlags);
                // After applying, each attribute goes back to its unset value so the next segment
                // starts plain.
                this.customSpanColor = this.defaultColor;
            }
            if (this.textSize != this.defaultColor) {
                // The false argument gives the size in pixels rather than dip.
                this.builder.setSpan(new AbsoluteSizeSpan(this.textSize, false), length, length2, this.spanFlags);
                this.textSize = this.defaultColor;
            }
            if (this.textColor != this.defaultColor) {
                this.builder.setSpan(new ForegroundColorSpan(this.textColor), length, length2, this.spanFlags);
                this.textColor = this.defaultColor;
            }
            if (this.backgroundColor != this.defaultColor) {
                this.builder.setSpan(new BackgroundColorSpan(this.backgroundColor), length, length2, this.spanFlags);
                this.backgroundColor = this.defaultColor;
            }
            if (this.hasLeadingMargin) {
                this.builder.setSpan(new LeadingMarginSpan.Standard(this.leadingFirstLine, this.leadingRest), length, length2, this.spanFlags);
                this.hasLeadingMargin = false;
            }
            if (this.quoteColor != this.defaultColor) {
                // Quote and bullet spans are set with flags 0 rather than spanFlags.
                this.builder.setSpan(new QuoteSpan(this.quoteColor), length, length2, 0);
                this.quoteColor = this.defaultColor;
            }
            if (this.hasBullet) {
                this.builder.setSpan(new BulletSpan(this.bulletGap, this.bulletColor), length, length2, 0);
                this.hasBullet = false;
            }
            if (this.relativeSize != -1.0f) {
                this.builder.setSpan(new RelativeSizeSpan(this.relativeSize), length, length2, this.spanFlags);
                this.relativeSize = -1.0f;
            }
            if (this.scaleX != -1.0f) {
                this.builder.setSpan(new ScaleXSpan(this.scaleX), length, length2, this.spanFlags);
                this.scaleX = -1.0f;
            }
            if (this.hasStrikethrough) {
                this.builder.setSpan(new StrikethroughSpan(), length, length2, this.spanFlags);
                this.hasStrikethrough = false;
            }
            if (this.hasUnderline) {
                this.builder.setSpan(new UnderlineSpan(), length, length2, this.spanFlags);
                this.hasUnderline = false;
            }
            if (this.hasSuperscript) {
                this.builder.setSpan(new SuperscriptSpan(), length, length2, this.spanFlags);
                this.hasSuperscript = false;
            }
            if (this.hasSubscript) {
                this.builder.setSpan(new SubscriptSpan(), length, length2, this.spanFlags);
                this.hasSubscript = false;
            }
            if (this.hasBold) {
                // Each of the three style flags adds its own StyleSpan, so setting more than one
                // stacks them.
                this.builder.setSpan(new StyleSpan(1), length, length2, this.spanFlags);
                this.hasBold = false;
            }
            if (this.hasItalic) {
                this.builder.setSpan(new StyleSpan(2), length, length2, this.spanFlags);
                this.hasItalic = false;
            }
            if (this.hasBoldItalic) {
                this.builder.setSpan(new StyleSpan(3), length, length2, this.spanFlags);
                this.hasBoldItalic = false;
            }
            if (this.fontFamily != null) {
                this.builder.setSpan(new TypefaceSpan(this.fontFamily), length, length2, this.spanFlags);
                this.fontFamily = null;
            }
            if (this.alignment != null) {
                this.builder.setSpan(new AlignmentSpan.Standard(this.alignment), length, length2, this.spanFlags);
                this.alignment = null;
            }
            // Only one image span is set per segment, chosen in the order bitmap, drawable, Uri,
            // resource; the flags and sources of kinds not chosen stay set and apply to the next
            // segment.
            if (this.hasBitmap || this.hasDrawable || this.hasUriImage || this.hasResImage) {
                BaselineImageSpan baselineImageSpan;
                if (this.hasBitmap) {
                    baselineImageSpan = new BaselineImageSpan(KGCommonApplication.getContext(), this.bitmap);
                    this.builder.setSpan(baselineImageSpan, length, length2, this.spanFlags);
                    this.bitmap = null;
                    this.hasBitmap = false;
                } else if (this.hasDrawable) {
                    baselineImageSpan = new BaselineImageSpan(this.drawableSpan);
                    this.builder.setSpan(baselineImageSpan, length, length2, this.spanFlags);
                    this.drawableSpan = null;
                    this.hasDrawable = false;
                } else if (this.hasUriImage) {
                    baselineImageSpan = new BaselineImageSpan(KGCommonApplication.getContext(), this.imageUri);
                    this.builder.setSpan(baselineImageSpan, length, length2, this.spanFlags);
                    this.imageUri = null;
                    this.hasUriImage = false;
                } else {
                    baselineImageSpan = new BaselineImageSpan(KGCommonApplication.getContext(), this.imageResId);
                    this.builder.setSpan(baselineImageSpan, length, length2, this.spanFlags);
                    this.imageResId = 0;
                    this.hasResImage = false;
                }
                // The staged alignment becomes the image's baseline offset.
                baselineImageSpan.setBaselineOffset(this.imageAlignment);
            }
            // Reset even when no image was staged, so an alignment never outlives its segment.
            this.imageAlignment = 0;
            // The caller's ClickableSpan instance is attached directly; attaching the same
            // instance for a later segment moves it rather than adding a second one.
            if (this.clickSpan != null) {
                this.builder.setSpan(this.clickSpan, length, length2, this.spanFlags);
                this.clickSpan = null;
            }
            if (this.linkUrl != null) {
                this.builder.setSpan(new URLSpan(this.linkUrl), length, length2, this.spanFlags);
                this.linkUrl = null;
            }
            if (this.hasBlur) {
                this.builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(this.blurRadius, this.blurStyle)), length, length2, this.spanFlags);
                this.hasBlur = false;
            }
            // spanFlags returns to a fixed value after every segment, so a custom flag set for one
            // segment does not reach the next.
            this.spanFlags = 33;
        }
    }
}
