package unnamed;

/** A presenter that is attached to its view while the view can show results. */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView(V view);
}
