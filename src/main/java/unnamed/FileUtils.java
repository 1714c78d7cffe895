package unnamed;

import org.slf4j.Logger;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static unnamed.StringUtils.isEmpty;

/** Provides File Utilities */
public class FileUtils {
    private static final Logger LOG = LogUtils.getLogger(FileUtils.class);

    /**
     * Checks if a given directory exists and creates it if necessary
     *
     * @param directory    directory to be checked
     * @param allowRecurse if true, missing parent directories are created and a directory in an
     *                     unexpected state is deleted and recreated
     * @throws IOException if the directory cannot be created
     */
    public static void ensureDirectory(File directory, boolean allowRecurse) throws IOException {
        if (!directory.exists()) {
            // Check if it will be possible to create dir, if not -> provoke recurse
            try {
                createDirectory(directory);
            } catch (IOException e) {
                // The parent is ensured first, which may also delete and recreate it. This
                // directory is then retried once without recursion, so the retry cannot recurse
                // again.
                if (allowRecurse) {
                    File parent = directory.getParentFile();
                    if (parent != null) {
                        // Ensure the parent, then try again with current folder
                        ensureDirectory(parent, true);
                        ensureDirectory(directory, false);
                        return;
                    }
                }
                // Without recursion, or when there is no parent, the original failure propagates.
                throw e;
            }

        } else if (!directory.isDirectory() || !directory.canWrite()) {
            // Removes previous directory or file that interferes with expected state of environment
            LOG.warn("Unexpected state of directory " + directory.getAbsolutePath());
            // Without recursion the bad state is only logged and the method returns normally.
            if (allowRecurse) {
                LOG.info("Deleting and recreating directory " + directory.getAbsolutePath());
                // Whatever occupies the path, a file or a whole tree, is deleted before the
                // directory is recreated.
                deleteRecursively(directory);
                createDirectory(directory);
            }
        }
    }

    /** Calculates the total size of a file or a directory */
    public static long getSize(File file) {
        // A file counts its length and a directory the sum of its tree. Unlistable directories
        // count as zero.
        if (file.isFile()) {
            return file.length();
        }

        long totalSize = 0;
        File[] files = file.listFiles();

        if (files == null) {
            // Access denied or io error.
            return 0;
        }

        for (File child : files) {
            totalSize += getSize(child);
        }

        return totalSize;
    }

    /* Returns the available space of external storage in Megabytes */
    public static long getAvailableSpaceMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division truncates. Example: 4096-byte blocks times 1,000,000 available blocks
        // is 4,096,000,000 bytes, which gives 3906.
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong() / 1048576; // To MB
    }

    private static void createDirectory(File directory) throws IOException {
        // mkdirs also returns false when the path already exists, so this is only called for
        // missing paths or after a deletion.
        if (!directory.mkdirs()) {
            String error = "Unable to create external directory " + directory.getAbsolutePath();
            LOG.error(error);
            throw new IOException(error);
        }
    }

    /**
     * Deletes file or directory and its contents. If some deletion ops were not successful then
     * it would return false.
     *
     * @param root root of a given tree
     */
    public static boolean deleteRecursively(File root) {
        // Every child is attempted even after a failure, and the root delete is always tried.
        boolean allDeleted = true;
        if (root.isDirectory()) {
            File files[] = root.listFiles();
            // Returns false without touching the directory when its listing is unavailable.
            if (files == null) {
                return false;
            }
            for (File f : files) {
                allDeleted &= deleteRecursively(f);
            }
        }
        // The non-short-circuit & makes the root delete run even when a child failed.
        return root.delete() & allDeleted;
    }

    /**
     * The URI string is reduced to its path; null or empty input gives false.
     */
    public static boolean deleteFile(String fileUri) {
        if (isEmpty(fileUri)) {
            return false;
        }

        Uri uri = Uri.parse(fileUri);
        File file = new File(uri.getPath());
        return deleteRecursively(file);
    }

    /**
     * "Exists" means the content resolver can open a stream. A missing target gives false
     * silently; other I/O errors are logged and also give false.
     */
    public static boolean fileExists(Context context, String fileUri) {
        if (isEmpty(fileUri)) {
            return false;
        }

        boolean fileExists = false;

        try {
            Uri uri = Uri.parse(fileUri);
            ContentResolver resolver = context.getContentResolver();
            InputStream stream = resolver.openInputStream(uri);
            if (stream != null) {
                fileExists = true;
            }
            if (stream != null) {
                stream.close();
            }
        } catch (FileNotFoundException ex) {
            // Do nothing
        } catch (IOException ex) {
            LOG.warn("ERROR while checking whether fileUri exist: " + fileUri, ex);
        }
        return fileExists;
    }


}
