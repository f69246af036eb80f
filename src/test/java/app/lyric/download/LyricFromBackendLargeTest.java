package app.lyric.download;

import org.robolectric.annotation.Config;

/** LyricFromBackendTest on a large screen (1080x2340, xxhdpi). */
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class LyricFromBackendLargeTest extends LyricFromBackendTest {
}
