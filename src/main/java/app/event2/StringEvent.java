/*
 * Event carrying a text string and an enabled flag that defaults to false.
 */
package app.event2;

public class StringEvent {
    public String text;
    public boolean enabled;

    public StringEvent(String text) {
        this.text = text;
    }
}
