package app.core.common.skin.state;

/**
 * What kind of skin is in use. The app has its default skin only, which is neither a solid
 * colour skin nor a picture skin, so pages draw their own default backgrounds.
 */
public class SkinChecker {

    public static boolean isSolidColorSkin() {
        return false;
    }

    public static boolean isImageSkin() {
        return false;
    }
}
