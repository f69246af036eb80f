package com.zaltatro.common.filemanager.downloadengine;

/**
 * What a song's play authorisation adds to its url request: either the auth of a list answer
 * (commonAuth) or the token of a radio (musicRadio); both null when the song has neither.
 */
public class TrackerExtraParam {

    public CommonAuth commonAuth;

    public MusicRadio musicRadio;

    /** The "auth_module" of a list answer: auth text, module id and opening time. */
    public static class CommonAuth {

        public final String auth;

        public final int moduleId;

        public final String openTime;

        public CommonAuth(String auth, int moduleId, String openTime) {
            this.auth = auth;
            this.moduleId = moduleId;
            this.openTime = openTime;
        }
    }

    /** A radio's play token and the time it was given. */
    public static class MusicRadio {

        public final long timestamp;

        public final String token;

        public MusicRadio(long timestamp, String token) {
            this.timestamp = timestamp;
            this.token = token;
        }
    }
}
