/*
 * Implements List over an ArrayList of WeakReferences, so held items can still be
 * garbage-collected. size and isEmpty first drop cleared entries. Iteration, toArray,
 * listIterator, subList and containsAll work on a fresh list of the live items, which also prunes
 * cleared entries, and changes made through those views do not reach this list. Index-based
 * methods act on the stored entries directly, cleared ones included, so an index can shift after
 * any call that prunes.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Array list that holds references weakly
 *
 * @param <E> item to hold weakly
 */
public class WeakArrayList<E> implements List<E> {
    /**
     * Entries whose referent was collected stay here until a pruning call removes them.
     */
    private final List<WeakReference<E>> items = new ArrayList<>();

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
        // A cleared entry yields null, and equals(null) is false by contract, so only live items
        // can match.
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
        // The returned iterator walks a snapshot, so its remove does not affect this list.
        return toStrongList().iterator();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return toStrongList().toArray();
    }

    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] a) {
        return toStrongList().toArray(a);
    }

    @Override
    public boolean add(E e) {
        // Always appends and returns true; duplicates are allowed, as in any List.
        return items.add(new WeakReference<>(e));
    }

    /**
     * Removes only the first live entry equal to o and leaves later duplicates in place.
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
        return toStrongList().containsAll(c);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        return items.addAll(toWeakReferences(c));
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        return items.addAll(index, toWeakReferences(c));
    }

    @SuppressWarnings({"SuspiciousMethodCalls", "RedundantIfStatement"})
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

    @SuppressWarnings({"RedundantIfStatement", "SuspiciousMethodCalls"})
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

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public E get(int index) {
        // Returns null when the entry at index has been collected; the index counts cleared
        // entries too.
        return items.get(index).get();
    }

    @Override
    public E set(int index, E element) {
        // Returns the previous item, or null if it had already been collected.
        return items.set(index, new WeakReference<>(element)).get();
    }

    @Override
    public void add(int index, E element) {
        items.add(index, new WeakReference<>(element));
    }

    @Override
    public E remove(int index) {
        // Follows the same null rule as get for the removed entry.
        return items.remove(index).get();
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public int indexOf(Object o) {
        // Goes through get, so cleared slots fail the equals check but are still counted, which
        // keeps the result consistent with get's indices.
        for (int i = 0; i < items.size(); i++) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public int lastIndexOf(Object o) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator() {
        return toStrongList().listIterator();
    }

    @NonNull
    @Override
    public ListIterator<E> listIterator(int index) {
        return toStrongList().listIterator(index);
    }

    @NonNull
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        // The sublist belongs to the snapshot, so its indices count only live items and edits to
        // it are lost.
        return toStrongList().subList(fromIndex, toIndex);
    }

    private List<WeakReference<E>> toWeakReferences(Collection<? extends E> strongCollection) {
        List<WeakReference<E>> weakCollection = new ArrayList<>();
        for (E item : strongCollection) {
            weakCollection.add(new WeakReference<>(item));
        }
        return weakCollection;
    }

    /**
     * Builds the snapshot and prunes cleared entries in the same pass, so it also shrinks the
     * backing list.
     */
    private List<E> toStrongList() {
        List<E> list = new ArrayList<>();
        Iterator<WeakReference<E>> i = items.iterator();
        while (i.hasNext()) {
            E v = i.next().get();
            // Remove dead items
            if (v == null) {
                i.remove();
            } else {
                list.add(v);
            }
        }
        return list;
    }

    /**
     * Removing through the iterator keeps the scan valid while deleting.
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
