package com.zaltatro.common.player.utils;

import player.avatar.AvatarCache;

/**
 * The kinds of picture the player page can show behind or beside the lyrics, and the mapping
 * between a kind and the id under which settings store it.
 */
public class AvatarUtils {

    public enum AvatarType {
        /** No picture: the plain background. */
        None(0),
        /** The singer's pictures, run one after another. */
        Run(1),
        /** A singer picture over the whole screen. */
        FullScreen(2),
        /** The album cover. */
        Album(3),
        /** The album cover as a big square. */
        Album_SQUARE_BIG(4),
        /** The album cover as a small square. */
        Album_SQUARE_SMALL(5),
        /** A short clip made for the song; it wins over every other kind. */
        SoClip(6);

        public final int id;

        AvatarType(int id) {
            this.id = id;
        }
    }

    /**
     * The kind stored under this id; an unknown id gives the default, Album_SQUARE_BIG.
     */
    public static AvatarType getAvatarType(int id) {
        for (AvatarType type : AvatarType.values()) {
            if (type.id == id) {
                return type;
            }
        }
        return AvatarType.Album_SQUARE_BIG;
    }

    /**
     * The kind the player page shows now.
     */
    public static AvatarType getCurrentAvatarType() {
        return AvatarCache.detectAvatarType();
    }
}
