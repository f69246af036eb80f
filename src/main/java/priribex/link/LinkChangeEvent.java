/*
 * Event posted on the EventBus by LinkManager, built with an integer id.
 */
package priribex.link;

public class LinkChangeEvent {

    public LinkChangeEvent(int id) {

    }

    public void setCode(int code) {
        
    }
}
