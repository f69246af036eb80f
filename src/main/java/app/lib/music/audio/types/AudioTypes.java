package app.lib.music.audio.types;

/**
 * Audio types as the play report names them: the type's number as text.
 */
public class AudioTypes {

    public static String getTypeText(int audioType) {
        return String.valueOf(audioType);
    }
}
