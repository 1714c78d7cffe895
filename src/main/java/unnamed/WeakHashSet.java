/*
 * Implements Set over an ArraySet of WeakReferences, so members can be garbage-collected.
 * References compare by identity, so membership is checked by scanning referents with equals: add
 * refuses an item already present, and remove, retainAll and removeAll match live referents while
 * also dropping cleared ones. Iteration, toArray and containsAll go through copyAlive, a fresh set
 * of live items that prunes as it goes, so edits made through an iterator do not reach this set.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Set that holds references weakly
 *
 * @param <E> item to hold weakly
 */
public class WeakHashSet<E> implements Set<E> {
    /**
     * Holds one reference per item; cleared references remain until a pruning call removes them.
     */
    private final Set<WeakReference<E>> items = new ArraySet<>();

    @Override
    public int size() {
        purgeCleared();
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        purgeCleared();
        return items.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        // A linear scan over every entry, so lookups cost O(n) rather than a hash lookup.
        for (WeakReference<E> item : items) {
            if (o.equals(item.get())) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Iterator<E> iterator() {
        return copyAlive().iterator();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return copyAlive().toArray();
    }

    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] a) {
        return copyAlive().toArray(a);
    }

    @Override
    public boolean add(E e) {
        // References compare by identity, so an item already held is looked up by value.
        return !contains(e) && items.add(new WeakReference<>(e));
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        boolean changed = false;
        for (E e : c) {
            // True if any add changed the set; every item is tried either way.
            changed |= add(e);
        }
        return changed;
    }

    /**
     * Removes the first live entry equal to o; add keeps equal items from being stored twice, so
     * at most one entry matches.
     */
    @Override
    public boolean remove(Object o) {
        Iterator<WeakReference<E>> i = items.iterator();
        while (i.hasNext()) {
            E v = i.next().get();
            if (v != null && o.equals(v)) {
                i.remove();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> c) {
        return copyAlive().containsAll(c);
    }

    @SuppressWarnings({"SuspiciousMethodCalls", "RedundantIfStatement"})
    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        if (items.size() == 0) {
            // Short-circuit
            return false;
        }

        boolean changed = false;
        Iterator<WeakReference<E>> i = items.iterator();
        while (i.hasNext()) {
            E v = i.next().get();
            // Cleared entries are dropped along with items not in c; only a live item is a change.
            if (v == null || !c.contains(v)) {
                i.remove();
                changed |= v != null;
            }
        }

        return changed;
    }

    @SuppressWarnings({"RedundantIfStatement", "SuspiciousMethodCalls"})
    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        if (items.size() == 0) {
            // Short-circuit
            return false;
        }

        boolean changed = false;
        Iterator<WeakReference<E>> i = items.iterator();
        while (i.hasNext()) {
            E v = i.next().get();
            // Cleared entries are removed along with matches; only a match is a change.
            if (v == null || c.contains(v)) {
                i.remove();
                changed |= v != null;
            }
        }

        return changed;
    }

    @Override
    public void clear() {
        items.clear();
    }

    /**
     * Prunes cleared entries while building the copy, so each call here also shrinks the backing
     * set.
     */
    private Set<E> copyAlive() {
        Set<E> set = new ArraySet<>();
        Iterator<WeakReference<E>> i = items.iterator();
        while (i.hasNext()) {
            E v = i.next().get();
            // Remove dead items
            if (v == null) {
                i.remove();
            } else {
                set.add(v);
            }
        }

        return set;
    }

    /**
     * Called by size and isEmpty so that their results count only live items.
     */
    private void purgeCleared() {
        Iterator<WeakReference<E>> i = items.iterator();
        while (i.hasNext()) {
            if (i.next().get() == null) {
                i.remove();
            }
        }
    }
}
