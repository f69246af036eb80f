package app.core.main.kuqun.msg.kuqunmodel;

/**
 * Posted when a member takes the microphone (onMic) or leaves it.
 */
public class MemberMicEvent {
    public final boolean onMic;

    public MemberMicEvent(boolean onMic) {
        this.onMic = onMic;
    }
}
