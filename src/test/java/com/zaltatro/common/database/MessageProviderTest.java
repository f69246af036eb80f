package com.zaltatro.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.message.db.MsgContract;
import app.provider.ProviderAuthority;

/**
 * The message store: a message written through the manifest's MessageProvider (authority
 * com.zaltatro.dj.kugouMessage) is read back by its id and removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageProviderTest {

    @Test
    public void messageIsStoredReadByIdAndDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Every column is filled, with the same values that message() builds.
        ContentValues values = new ContentValues();
        values.put("uid", 10);
        values.put("tag", "chat:10");
        values.put("msgid", 501);
        values.put("message", "{\"text\":\"hi\"}");
        values.put("addtime", 1000);
        values.put("myuid", 1);
        values.put("islast", 1);
        values.put("type", 0);
        values.put("sendstate", 0);
        values.put("isdelete", 0);
        values.put("isMsgDone", 0);
        values.put("showType", 0);
        values.put("msgtype", 0);
        // The returned uri ends in the new row's id, which parseId reads.
        Uri row = resolver.insert(MsgContract.contentUri, values);
        assertNotNull(row);
        long id = ContentUris.parseId(row);
        assertTrue(id > 0);
        assertTrue(ProviderAuthority.isRegistered(MessageProvider.authority));

        Uri byId = Uri.parse("content://" + MessageProvider.authority + "/msg/" + id);
        // The projection order fixes the indexes: 0 is message and 1 is msgid.
        Cursor cursor = resolver.query(byId, new String[]{"message", "msgid"}, null, null, null);
        assertNotNull(cursor);
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("{\"text\":\"hi\"}", cursor.getString(0));
            assertEquals(501, cursor.getInt(1));
        } finally {
            cursor.close();
        }
        // Deleting by id must report exactly one row removed.
        assertEquals(1, resolver.delete(byId, null, null));
    }

    @Test
    public void deleteByIdWithAnOrConditionKeepsOtherMessages() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long first = ContentUris.parseId(resolver.insert(MsgContract.contentUri, message(601)));
        long second = ContentUris.parseId(resolver.insert(MsgContract.contentUri, message(602)));

        Uri byId = Uri.parse("content://" + MessageProvider.authority + "/msg/" + first);
        // Both rows have type 0 and isdelete 0, so the selection alone matches both. A count of 1
        // and the surviving msgid 602 show that the id limits the whole condition.
        assertEquals(1, resolver.delete(byId, "type = ? OR isdelete = ?", new String[]{"0", "0"}));

        Uri other = Uri.parse("content://" + MessageProvider.authority + "/msg/" + second);
        Cursor cursor = resolver.query(other, new String[]{"msgid"}, null, null, null);
        assertNotNull(cursor);
        try {
            assertTrue("the other message is still stored", cursor.moveToFirst());
            assertEquals(602, cursor.getInt(0));
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds the first test's row with only msgid varying, so two rows differ by that value alone.
     */
    private static ContentValues message(int msgId) {
        ContentValues values = new ContentValues();
        values.put("uid", 10);
        values.put("tag", "chat:10");
        values.put("msgid", msgId);
        values.put("message", "{\"text\":\"hi\"}");
        values.put("addtime", 1000);
        values.put("myuid", 1);
        values.put("islast", 1);
        values.put("type", 0);
        values.put("sendstate", 0);
        values.put("isdelete", 0);
        values.put("isMsgDone", 0);
        values.put("showType", 0);
        values.put("msgtype", 0);
        return values;
    }
}
