package app.playlist.model;

import com.zaltatro.common.useraccount.entity.UserData;

/**
 * Holds the given user record by reference in a public, mutable field.
 */
public class UserHolder {
    public UserData user;

    public UserHolder(UserData user) {
        this.user = user;
    }
}
