package unnamed;

/** Holds the attached view; results that arrive while no view is attached are dropped. */
public abstract class AbstractPresenter<V> implements BasePresenter<V> {
    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
        onAttach();
    }

    @Override
    public void detachView(V view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    /** Called each time a view is attached. */
    protected void onAttach() {
    }

    protected boolean hasView() {
        return view != null;
    }
}
