/*
 * Message type with no fields; its constructor takes a sender string.
 */
package app.renrovo.web.model;

public class WebMessage {

    public WebMessage(String from) {}
}
