/*
 * Binds lobby categories to a RecyclerView. setCategories replaces the whole list and redraws it.
 * Each row inflates view_category_row and is rebuilt on every bind, with one inflated view per
 * game. Each game's picture is loaded through ImageLoader, and a tap on it is forwarded as the
 * item's GameEvent to the event listener. For a news category with at least one item, the first
 * item's image URL is reported to the background listener once the row has been posted.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The lobby's rows: one per category with its games; the news row reports its first picture. */
public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final GameEventListener eventListener;
    private final BackgroundImageListener imageListener;
    /**
     * Starts empty, so getItemCount is 0 before the first setCategories. The list passed later is
     * kept by reference, not copied.
     */
    private List<GameCategory> categories = new ArrayList<>();

    public CategoriesAdapter(GameEventListener eventListener, BackgroundImageListener imageListener) {
        this.eventListener = eventListener;
        this.imageListener = imageListener;
    }

    public void setCategories(List<GameCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_category_row, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is used. All lookups happen on
        // itemView at bind time.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GameCategory category = categories.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.category_name)).setText(category.name);
        LinearLayout games = row.findViewById(R.id.category_items);
        // A recycled row still holds the previous category's game views, and without clearing them
        // the games of several categories would pile up in one row.
        games.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(row.getContext());
        for (final GameCategory.Item item : category.items) {
            View view = inflater.inflate(R.layout.view_game_item, games, false);
            ((TextView) view.findViewById(R.id.game_name)).setText(item.name);
            ImageLoader.getInstance(row.getContext())
                    .load((ImageView) view.findViewById(R.id.game_image), item.imageUrl, 0);
            view.setOnClickListener(v -> eventListener.onGameEvent(item.event));
            games.addView(view);
        }
        // The emptiness check keeps get(0) from failing on a news row without items.
        if (category.news && !category.items.isEmpty()) {
            // Posted so that the row is laid out when the lobby measures the blur from it.
            row.post(() -> imageListener.onBackgroundImageChanged(category.items.get(0).imageUrl));
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
