package app.download.fee;

/**
 * Range checks of the account's type values as the fee code reads them. User and music package types run
 * from 1 to 4 (0: none); the stored VIP type keeps 65530 while it is unknown.
 */
public class ValueValidator {

    /** A music package type that the fee checks know: 1 to 4. */
    public static boolean isValidMusicType(int type) {
        return type > 0 && type < 5;
    }

    /** A user type that counts as a paying user: 1 to 4, as CommonEnvManager.isValidUserType. */
    public static boolean isValidUserType(int type) {
        return type > 0 && type < 5;
    }

    /** A stored VIP type: 0 (none) to 4; the unknown marker 65530 and negatives fail. */
    public static boolean isValidVipType(int type) {
        return type >= 0 && type < 5;
    }

    /** A VIP type kept in the local prefs that grants VIP: above 0. */
    public static boolean isValidLocalVip(int type) {
        return type > 0;
    }
}
