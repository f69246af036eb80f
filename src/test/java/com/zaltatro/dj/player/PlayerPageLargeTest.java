package com.zaltatro.dj.player;

import org.robolectric.annotation.Config;

/** PlayerPageTest on a large screen (1080x2340, xxhdpi). */
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class PlayerPageLargeTest extends PlayerPageTest {
}
