/*
 * Custom FrameLayout that shows game categories in a vertical RecyclerView and switches between
 * that list, an empty layout and a progress indicator as its presenter directs. Every constructor
 * runs initViews, which inflates the layout, sets up the list and its adapter, and creates the
 * presenter. The presenter is attached when the view joins a window and detached when it leaves.
 * Game events go to the presenter first and then to an optional outside listener. Scroll offsets
 * and background image URLs are only passed on to their optional listeners.
 */
package com.zaltanor.androidnative.mvp.lobby.allgames;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltanor.androidnative.R;

import java.util.List;

import unnamed.AllGamesContract;
import unnamed.AllGamesPresenter;
import unnamed.BackgroundImageListener;
import unnamed.CategoriesAdapter;
import unnamed.DividerDecoration;
import unnamed.GameCategory;
import unnamed.GameEvent;
import unnamed.GameEventListener;
import unnamed.ShrinkViewListener;

public class AllGamesView extends FrameLayout implements GameEventListener, BackgroundImageListener,
        AllGamesContract.View {

    private View emptyView;
    private View progressView;
    private RecyclerView recyclerView;
    /**
     * Optional listeners, null until their setters run; every use checks for null, so events are
     * dropped when no listener is set.
     */
    private GameEventListener eventListener;
    private ShrinkViewListener shrinkViewListener;
    private BackgroundImageListener backgroundImageListener;

    private CategoriesAdapter adapter;
    /**
     * Created in initViews during construction, so it exists before onAttachedToWindow calls
     * attachView.
     */
    private AllGamesPresenter presenter;

    public AllGamesView(Context context) {
        super(context);
        initViews(context);
    }

    public AllGamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AllGamesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void showCategories(List<GameCategory> categories) {
        // Hides the empty layout before filling the adapter, so the list becomes visible again
        // after an earlier showEmptyState.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        adapter.setCategories(categories);
    }

    @Override
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Index counts the rows currently laid out as children, not adapter positions;
     * ViewGroup.getChildAt returns null when no child has that index.
     */
    public View getChildView(int index) {
        return recyclerView.getChildAt(index);
    }

    @Override
    public void onGameEvent(GameEvent game) {
        // The presenter sees each event before the outside listener does.
        presenter.handleGameEvent(game);

        if (eventListener != null) {
            eventListener.onGameEvent(game);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds the presenter to this view for the time the view is in a window;
        // onDetachedFromWindow undoes it.
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView(this);
    }

    @Override
    public void showProgress(boolean show) {
        // Only toggles the progress view; the list and empty layout keep their visibility.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEventListener(GameEventListener listener) {
        eventListener = listener;
    }

    public void setShrinkViewListener(ShrinkViewListener listener) {
        shrinkViewListener = listener;
    }

    public void setBackgroundImageListener(BackgroundImageListener listener) {
        backgroundImageListener = listener;
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_all_games, this);

        emptyView = findViewById(R.id.emptyLayout);
        progressView = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false);

        // Divider thickness is read from resources in whole pixels and matched to the vertical
        // orientation of the layout manager.
        int divHeight = getResources().getDimensionPixelOffset(R.dimen.divider_height);
        DividerDecoration dividerItemDecoration = new DividerDecoration(
                layoutManager.getOrientation(), divHeight);

        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not dispatch its scrolls to a nested-scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // This view is passed for both constructor arguments; it implements GameEventListener and
        // BackgroundImageListener.
        adapter = new CategoriesAdapter(this, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (shrinkViewListener != null) {
                    // Calculate offset
                    int offset = recyclerView.computeVerticalScrollOffset();
                    // computeVerticalScrollOffset is the total distance from the top, not this
                    // call's dy, so the listener gets an absolute position: 300 after scrolling
                    // down 500 and back up 200.
                    shrinkViewListener.onScrollOffsetChanged(offset);
                }
            }
        });

        // Set last in initViews; onGameEvent and the attach callbacks rely on it being non-null.
        presenter = new AllGamesPresenter();
    }

    @Override
    public void onBackgroundImageChanged(String imageUrl) {
        // Only forwards the URL; nothing is stored here.
        if (backgroundImageListener != null)
            backgroundImageListener.onBackgroundImageChanged(imageUrl);
    }
}
