/*
 * Holds nothing; the constructor ignores its text argument.
 */
package app.priribex.chat.text;

public class PririBexTextHolder {

    public PririBexTextHolder(String text) {
    }
}
