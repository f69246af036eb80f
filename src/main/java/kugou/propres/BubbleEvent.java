/*
 * Event posted on EventBus when bubble-prefix prop images finish loading; it holds no fields.
 */
package kugou.propres;

public class BubbleEvent {

    public BubbleEvent(final int type) {
        super();
    }

}
