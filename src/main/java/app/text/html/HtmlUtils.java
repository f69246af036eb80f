/*
 * Turns HTML into Spanned text with two custom tags. per_a makes a clickable link opened through
 * PrivacyManager, and per_font applies color and size. HtmlTagHandler reads each tag's attributes
 * by reflection from the parser and records span start and end offsets in the output as tags open
 * and close.
 */
package app.text.html;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;

import app.privacy.PrivacyManager;
import app.util2.ValueUtils;
import app.util3.DensityUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class HtmlUtils {

    public static Spanned fromHtml(String html) {
        // Android 7.0 and up uses the overload taking FROM_HTML_MODE_LEGACY; older versions use
        // the form without flags. Both pass no image getter and a new tag handler per call, so
        // handler state is not carried between conversions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, new HtmlTagHandler());
        } else {
            return Html.fromHtml(html, null, new HtmlTagHandler());
        }
    }

    /**
     * Link span that colours its text with R.color.link_text and opens its URL on click.
     */
    public static class ClickableUrlSpan extends ClickableSpan {

        public final String url;

        public ClickableUrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set, so the underline that ClickableSpan's default drawing adds
            // is not applied.
            ds.setColor(ContextCompat.getColor(KGCommonApplication.getContext(), R.color.link_text));
        }

        @Override
        public void onClick(View widget) {
            // Requires the clicked widget to be a TextView, as the cast shows; the highlight is
            // cleared after the URI is opened.
            PrivacyManager.openUri(widget.getContext(), "", url);
            ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
        }
    }

    public static class HtmlTagHandler implements Html.TagHandler {
        /**
         * Offsets are shared by both tags. A tag opened inside another overwrites start, so the
         * outer span then begins where the inner one did.
         */
        public int start = 0;
        public int end = 0;

        /**
         * Filled by readAttributes for every tag and cleared at each opening tag, so a key absent
         * from the current element has no value.
         */
        public final HashMap<String, String> attributes = new HashMap<>();

        // Reads the attributes of the current element from the parser's private fields.
        public final void readAttributes(XMLReader xmlReader) {
            try {
                // Depends on the private fields theNewElement, theAtts, data and length of the
                // parser's classes. If any lookup fails, the exception is swallowed and attributes
                // keeps its current contents.
                Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                elementField.setAccessible(true);
                Object element = elementField.get(xmlReader);
                Field attsField = element.getClass().getDeclaredField("theAtts");
                attsField.setAccessible(true);
                Object atts = attsField.get(element);
                Field dataField = atts.getClass().getDeclaredField("data");
                dataField.setAccessible(true);
                String[] data = (String[]) dataField.get(atts);
                Field lengthField = atts.getClass().getDeclaredField("length");
                lengthField.setAccessible(true);
                int len = (Integer) lengthField.get(atts);

                // Each attribute occupies five slots of data, with its name at offset 1 and its
                // value at offset 4: the second attribute (i = 1) has its name at 6 and its value
                // at 9.
                for (int i = 0; i < len; ++i) {
                    attributes.put(data[i * 5 + 1],
                            data[i * 5 + 4]);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Clearing only on opening tags keeps the opening tag's attributes available when the
            // matching closing tag is handled, which is where href, color and size are read.
            if (opening) {
                attributes.clear();
            }
            readAttributes(xmlReader);
            // Tag names are compared lower-cased, so PER_A and per_a both match. A per_a without
            // href gets a null URL.
            if (tag.toLowerCase().equals("per_a")) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    String url = attributes.get("href");
                    output.setSpan(new ClickableUrlSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (tag.toLowerCase().equals("per_font")) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    // Color.parseColor throws IllegalArgumentException for an unrecognised color,
                    // in which case no color span is applied.
                    String color = attributes.get("color");
                    if (color != null) {
                        try {
                            output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (IllegalArgumentException e) {
                        }
                    }
                    // The parsed integer is treated as dp and converted to pixels, so "14" becomes
                    // 14dp at the default density.
                    String size = attributes.get("size");
                    if (size != null) {
                        output.setSpan(new AbsoluteSizeSpan(DensityUtil.dipToPxDefault(app.util2.ValueUtils.parseIntOf((Object) size))), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }
}
