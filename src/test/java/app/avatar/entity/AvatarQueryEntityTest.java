package app.avatar.entity;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The duplicate check of AvatarRequestManager.startRequest: a query without a song hash (the reset query that
 * requestReset submits after clearing the stored one) equals neither no stored query (null) nor another song's.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarQueryEntityTest {

    @Test
    public void aQueryWithoutHashIsNoDuplicate() {
        AvatarQueryEntity reset = new AvatarQueryEntity();
        reset.setClearTask(true);
        AvatarQueryEntity song = new AvatarQueryEntity();
        song.setHash("abc0");

        assertFalse(reset.equals(null));
        assertFalse(reset.equals(song));
    }
}
