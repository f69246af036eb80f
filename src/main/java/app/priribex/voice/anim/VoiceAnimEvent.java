package app.priribex.voice.anim;

/**
 * Posted on the default EventBus when the room's voice animation should change; the chat screen's
 * controller receives it on the main thread.
 */
public class VoiceAnimEvent {
}
