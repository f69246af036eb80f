/*
 * Holds two booleans: of sets primary from a follow flag and leaves secondary false, while create
 * sets both.
 */
package app.priribex.chat.slide;

public class ChatFlags {
    public boolean primary;

    public boolean secondary;

    public static ChatFlags of(boolean isFollowing) {
        return ChatFlags.create(isFollowing, false);
    }

    public static ChatFlags create(boolean param, boolean bootFrom) {
        ChatFlags flags = new ChatFlags();
        flags.primary = param;
        flags.secondary = bootFrom;
        return flags;
    }
}
