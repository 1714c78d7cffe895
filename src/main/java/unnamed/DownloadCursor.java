/*
 * Wraps a DownloadManager query cursor so callers step through rows with goToFirst and goToNext
 * and read the current row's download columns. A getter is only meaningful after a move call has
 * returned true, and close releases the underlying cursor.
 */
package unnamed;

import android.app.DownloadManager;
import android.database.Cursor;

import java.io.Closeable;

/**
 * {@link Cursor} wrapper that exposes iterator-like interface
 */
public class DownloadCursor implements Closeable {
    private final Cursor cursor;

    /**
     * Rejects a null cursor at construction, so later getters never see one.
     */
    public DownloadCursor(Cursor cursor) {
        if (cursor == null) {
            throw new NullPointerException("Cursor cannot be null");
        }
        this.cursor = cursor;
    }

    @Override
    public void close() {
        this.cursor.close();
    }

    public int getStatus() {
        // The column index is looked up by name on each call, so getters need no setup beyond
        // positioning the cursor.
        return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
    }

    public boolean goToFirst() {
        return cursor.moveToFirst();
    }

    public boolean goToNext() {
        return cursor.moveToNext();
    }

    public Long getId() {
        return cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
    }

    public String getUri() {
        return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
    }

    public String getLocalUri() {
        return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
    }

    public String getMediaType() {
        return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
    }

    public int getReason() {
        return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
    }
}
