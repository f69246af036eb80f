package app.common.module.room.msg.model;

/**
 * Room member roles: 1 and 2 are the two roles that carry a role badge; role 1 shows no charm
 * value.
 */
public class MemberRoleUtil {

    public static final int ROLE_TYPE_ONE = 1;

    public static final int ROLE_TYPE_TWO = 2;

    public static boolean isTypeOne(int role) {
        return role == ROLE_TYPE_ONE;
    }

    public static boolean isTypeOneOrTwo(int role) {
        return role == ROLE_TYPE_ONE || role == ROLE_TYPE_TWO;
    }
}
