package com.zaltatro.common.player.kugouplayer;

/**
 * Error codes that playback reports, each with the kind of failure it stands for: E4 the song's
 * data could not be had (network, url, download), E6 the player could not play what it had.
 */
public class ErrorCodeConvert {

    public enum EMode {
        E1, E2, E3, E4, E5, E6;

        public String getMode() {
            return name();
        }
    }

    public enum ErrorCode {
        ErrorCode_1005(1005, EMode.E6),
        ErrorCode_1010(1010, EMode.E4),
        ErrorCode_1015(1015, EMode.E4),
        ErrorCode_1017(1017, EMode.E4),
        ErrorCode_1019(1019, EMode.E4),
        ErrorCode_1026(1026, EMode.E4),
        ErrorCode_1027(1027, EMode.E6),
        ErrorCode_1028(1028, EMode.E6),
        ErrorCode_1029(1029, EMode.E6),
        ErrorCode_1030(1030, EMode.E6),
        ErrorCode_1031(1031, EMode.E6),
        ErrorCode_1051(1051, EMode.E4),
        ErrorCode_1052(1052, EMode.E4),
        ErrorCode_1053(1053, EMode.E4),
        ErrorCode_1054(1054, EMode.E4),
        ErrorCode_1055(1055, EMode.E4),
        ErrorCode_1056(1056, EMode.E4),
        ErrorCode_1057(1057, EMode.E4),
        ErrorCode_1058(1058, EMode.E4),
        ErrorCode_1059(1059, EMode.E4),
        ErrorCode_1060(1060, EMode.E4),
        ErrorCode_1061(1061, EMode.E4),
        ErrorCode_1062(1062, EMode.E4),
        ErrorCode_1063(1063, EMode.E4);

        private final int errorcode;

        private final EMode eMode;

        ErrorCode(int errorcode, EMode eMode) {
            this.errorcode = errorcode;
            this.eMode = eMode;
        }

        public int getErrorcode() {
            return errorcode;
        }

        public EMode getEMode() {
            return eMode;
        }
    }

    /** The ErrorCode with this number; null for any other number. */
    public static ErrorCode getErrorCodeEnum(int errorcode) {
        for (ErrorCode code : ErrorCode.values()) {
            if (code.errorcode == errorcode) {
                return code;
            }
        }
        return null;
    }
}
