package unnamed;

import java.lang.ref.WeakReference;

/**
 * Lazy-Weak-Initilaizer
 *
 * @param <T> item to hold weakly
 */
public abstract class LazyWeakHolder<T> {
    private WeakReference<T> reference;

    /** Returns cached or created item */
    public T get() {
        T instance = reference == null ? null : reference.get();
        // A collected item is recreated, so callers may get a new instance between calls.
        if (instance == null) {
            instance = create();
            reference = new WeakReference<>(instance);
        }
        return instance;
    }

    protected abstract T create();
}
