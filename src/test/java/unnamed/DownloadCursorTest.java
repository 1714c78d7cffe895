/*
 * Checks that DownloadCursor reads DownloadManager's columns row by row from a cursor and closes
 * the cursor it wraps. A two-row MatrixCursor serves as the query result.
 */
package unnamed;

import android.app.DownloadManager;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadCursorTest {

    @Test
    public void readsDownloadManagerRows() {
        MatrixCursor rows = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID,
                DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI,
                DownloadManager.COLUMN_MEDIA_TYPE, DownloadManager.COLUMN_REASON});
        // First row: a successful download with a local file URI.
        rows.addRow(new Object[]{7L, DownloadManager.STATUS_SUCCESSFUL, "http://h/a", "file:///a", "video/mp4", 0});
        // Second row: a failed download with no local URI and a reason code that the wrapper must
        // return unchanged as 1006.
        rows.addRow(new Object[]{8L, DownloadManager.STATUS_FAILED, "http://h/b", null, "image/png", 1006});
        DownloadCursor cursor = new DownloadCursor(rows);
        // goToFirst and goToNext report whether a row is there, and the move past the second row
        // returns false.
        assertTrue(cursor.goToFirst());
        // The id comes back boxed as a Long.
        assertEquals(Long.valueOf(7), cursor.getId());
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, cursor.getStatus());
        assertEquals("file:///a", cursor.getLocalUri());
        assertTrue(cursor.goToNext());
        assertEquals("http://h/b", cursor.getUri());
        assertEquals("image/png", cursor.getMediaType());
        assertEquals(1006, cursor.getReason());
        assertFalse(cursor.goToNext());
        // Closing the wrapper must close the wrapped MatrixCursor as well.
        cursor.close();
        assertTrue(rows.isClosed());
    }
}
