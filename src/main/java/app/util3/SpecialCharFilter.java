/*
 * Rejects pasted or typed text containing surrogate chars, non-spacing marks or other symbols, so
 * a character outside the basic plane, stored as two surrogates, is blocked.
 */
package app.util3;

import android.text.InputFilter;
import android.text.Spanned;

public class SpecialCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.NON_SPACING_MARK || type == Character.OTHER_SYMBOL) {
                // Returning "" drops the whole inserted range, not just the offending char; null
                // keeps the input as typed.
                return "";
            }
            
        }
        return null;
    }

}
