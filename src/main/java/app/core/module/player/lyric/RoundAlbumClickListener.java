package app.core.module.player.lyric;

/**
 * Gestures on the player's round album cover (PlayerImageLayout), as the player tab layout
 * handles them.
 * <p>
 * The cover reports its gestures under the first group of names; each hands on by default to the
 * player's name for what the gesture does, so the player overrides only those.
 */
public interface RoundAlbumClickListener {

    // ---- reported by the cover ----

    /** Whether the full-screen lyric is shown over the cover (taps then do nothing). */
    default boolean isLyricVisible() {
        return isFullScreenMode();
    }

    /** Whether a tap on the cover may switch to the lyric page. */
    default boolean canSwitchToLyric() {
        return canSwitchAlbum();
    }

    /** Whether the player is already set on its full level, so that a tap doesn't switch. */
    default boolean isSwitching() {
        return isDefaultLevelFull();
    }

    /** A tap inside the cover's circle: switch the mode. */
    default void onSwitch() {
        onPrimaryClick();
    }

    /** A tap beside the circle: switch the avatar type. */
    default void onTapOutside() {
        onTypeSwitch();
    }

    /** Every confirmed tap that didn't switch ends here. */
    default void onTapEnd() {
        syncDefaultLevel();
    }

    default void onDoubleTap() {
        onFinishClick();
    }

    default void onLongPress() {
        onLyricTap();
    }

    // ---- the player's names ----

    default boolean isFullScreenMode() {
        return false;
    }

    default boolean canSwitchAlbum() {
        return false;
    }

    default boolean isDefaultLevelFull() {
        return false;
    }

    default void onPrimaryClick() {
    }

    default void onTypeSwitch() {
    }

    default void syncDefaultLevel() {
    }

    default void onFinishClick() {
    }

    default void onLyricTap() {
    }
}
