/*
 * Holds one text string given at construction and read through getText.
 */
package app.cache.model;

public class Label {
    public String text;

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
