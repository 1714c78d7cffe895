/*
 * Checks that WeakArrayList and WeakHashSet drop items once the garbage collector clears them. It
 * also checks that LazyWeakHolder returns the same object while that object is strongly held
 * elsewhere, and builds a new one through create after it is collected. These are plain JUnit
 * tests without Robolectric. collect forces a collection by calling System.gc until a throwaway
 * weak reference clears.
 */
package unnamed;

import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WeakCollectionsTest {

    /** Runs the collector until an unreferenced sentinel is gone. */
    private static void collect() {
        // Calls gc at most 50 times. The assert fails the test if the sentinel survives, because
        // the size checks that follow depend on a collection having run.
        WeakReference<Object> sentinel = new WeakReference<>(new Object());
        for (int i = 0; i < 50 && sentinel.get() != null; i++) {
            System.gc();
        }
        assertTrue(sentinel.get() == null);
    }

    /**
     * The second item has no strong reference, so after collect only kept remains and the size
     * drops from 2 to 1.
     */
    private static void keepsOnlyReferenced(Collection<Object> items) {
        Object kept = new Object();
        items.add(kept);
        items.add(new Object());
        assertEquals(2, items.size());
        collect();
        assertEquals(1, items.size());
        assertTrue(items.contains(kept));
        assertEquals(Arrays.asList(kept), Arrays.asList(items.toArray()));
        // A list keeps a second copy; a set holds an item once, so one remove takes it out.
        items.add(kept);
        items.remove(kept);
        // contains is expected to be true for WeakArrayList and false for WeakHashSet.
        assertEquals(items instanceof WeakArrayList, items.contains(kept));
    }

    @Test
    public void collectionsDropCollectedItems() {
        WeakArrayList<Object> list = new WeakArrayList<>();
        keepsOnlyReferenced(list);
        // indexOf must find the remaining item at the same position that get took it from.
        assertEquals(0, list.indexOf(list.get(0)));
        keepsOnlyReferenced(new WeakHashSet<>());
    }

    @Test
    public void holderRecreatesOnlyAfterCollection() {
        LazyWeakHolder<Object> holder = new LazyWeakHolder<Object>() {
            @Override
            protected Object create() {
                return new Object();
            }
        };
        Object first = holder.get();
        assertSame(first, holder.get());
        WeakReference<Object> old = new WeakReference<>(first);
        // Dropping the only strong reference lets collect reclaim the object; old clears only if
        // the holder keeps it weakly.
        first = null;
        collect();
        assertNull(old.get());
        // After collection, get builds a fresh object instead of returning null.
        assertNotNull(holder.get());
    }
}
