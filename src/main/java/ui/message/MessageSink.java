/*
 * Defines the single method through which code hands over a message for display.
 */
package ui.message;

public interface MessageSink {
    void showMessage(CharSequence message);
}
