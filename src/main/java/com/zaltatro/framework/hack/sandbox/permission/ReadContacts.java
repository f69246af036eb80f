/*
 * Token-gated content-provider query: with a token, the resolver and all five query arguments go
 * unchanged to SandBoxStrategy.get().query; without one no query runs and the returned Cursor is
 * null, so there is nothing to close.
 */
package com.zaltatro.framework.hack.sandbox.permission;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.framework.hack.sandbox.SandBoxStrategy;

public final class ReadContacts extends AbsPermissionTarget {

    public ReadContacts(Object token) {
        super(token);
    }

    public Cursor query(ContentResolver cr, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return checkArrowed() ? SandBoxStrategy.get().query(cr, uri, projection, selection, selectionArgs, sortOrder) : null;
    }

    @Override
    public String getDesc() {
        return "READ_CONTACTS";
    }
}
