package app.kugou.priribex.common.effect.event;

/**
 * Posted on the EventBus when the resource of a chat-room effect has been downloaded: url is the
 * effect's download url.
 */
public class EffectReadyEvent {

    public final String url;

    public EffectReadyEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
