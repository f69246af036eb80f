/*
 * Builds a TextHolder whose name is the text with each complete 【…】 segment removed and whose
 * subtitle is the text unchanged; "Song【Live】 A" gives the name "Song A".
 */
package app.valdetix;

import app.model.TextHolder;

public class BracketTextParser {
    public static TextHolder parse(String text){
        TextHolder textHolder = new TextHolder();
        String tr = "";
        try{
            String input = text;
            int lp = input.indexOf("【");
            while (lp != -1) {
                int rp = input.indexOf("】", lp);
                // A 【 with no later 】 stops the stripping, so the rest is kept as is.
                if (lp >= rp) {
                    break;
                }
                tr += input.substring(0, lp);
                input = input.substring(rp + 1, input.length());
                lp = input.indexOf("【");
            }
            tr += input;
            textHolder.setName(tr);
            textHolder.setSubtitle(text);
        }catch (Exception e){
            textHolder.setName(text);
            textHolder.setSubtitle(text);
        }
        return textHolder;
    }
}
