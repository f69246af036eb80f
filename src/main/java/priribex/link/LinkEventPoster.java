/*
 * Both signals post an instance of this same class on the default EventBus. Subscribers therefore
 * receive one event type for both auto-link changes and resets.
 */
package priribex.link;

import de.greenrobot.event.EventBus;

/**
 * 事件传递Poster
 *
 */
public class LinkEventPoster {
    public static void postAutoLinkChanged() {
        LinkEventPoster autoLinkChanged = new LinkEventPoster();

        EventBus.getDefault().post(autoLinkChanged);
    }

    public static void postAutoLinkReset() {
        LinkEventPoster autoLinkReset = new LinkEventPoster();

        EventBus.getDefault().post(autoLinkReset);
    }
}
