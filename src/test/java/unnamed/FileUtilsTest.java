/*
 * Tests FileUtils on a temporary folder. It covers creating directories with and without retrying
 * past a file in the way, and summing the size of a tree. It also covers checking and deleting a
 * file by its file URI and deleting a whole tree. Finally, it checks free external space in
 * megabytes computed from shadowed block counts.
 */
package unnamed;

import android.net.Uri;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Writes the given number of zero bytes so each file's length is known exactly.
     */
    private static File write(File file, int bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    @Test
    public void ensuresDirectoriesRetryingThroughAFileInTheWay() throws Exception {
        File root = temp.getRoot();
        File created = new File(root, "a/b");
        // Creates missing parents as well, here both "a" and "b".
        FileUtils.ensureDirectory(created, false);
        assertTrue(created.isDirectory());

        File blocked = new File(write(new File(root, "file"), 1), "sub");
        try {
            // A plain file named "file" sits where a parent directory must go. With retry false
            // the call throws IOException and leaves the file in place.
            FileUtils.ensureDirectory(blocked, false);
            fail();
        } catch (IOException expected) {
            assertTrue(new File(root, "file").isFile());
        }
        // With retry true the call gets past the file, and "file/sub" ends up as a directory, so
        // "file" no longer blocks it.
        FileUtils.ensureDirectory(blocked, true);
        assertTrue(blocked.isDirectory());
    }

    @Test
    public void sizesDeletesAndFindsFiles() throws Exception {
        File dir = temp.newFolder("tree");
        write(new File(dir, "one"), 10);
        File inner = new File(dir, "inner");
        inner.mkdir();
        File two = write(new File(inner, "two"), 5);
        // The 10 bytes in "one" plus the 5 bytes in "inner/two" give 15, so files in
        // subdirectories are counted.
        assertEquals(15, FileUtils.getSize(dir));

        // fileExists and deleteFile take a file URI string, not a plain path.
        String uri = Uri.fromFile(two).toString();
        assertTrue(FileUtils.fileExists(RuntimeEnvironment.getApplication(), uri));
        // An empty string deletes nothing and returns false.
        assertFalse(FileUtils.deleteFile(""));
        assertTrue(FileUtils.deleteFile(uri));
        assertFalse(FileUtils.fileExists(RuntimeEnvironment.getApplication(), uri));
        assertTrue(FileUtils.deleteRecursively(dir));
        assertFalse(dir.exists());
    }

    @Test
    public void availableSpaceCountsAvailableBlocks() {
        // The three counts are total, free and available blocks, and only the available count
        // feeds the result.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1500000, 1000000);
        // Robolectric's block size is 4096 bytes, so 1000000 available blocks give 4096000000
        // bytes. Divided by 1048576 that is 3906.25 MB, truncated to 3906.
        assertEquals(3906, FileUtils.getAvailableSpaceMb());
    }
}
