package unnamed;

import java.util.List;

/** The lobby's games list and its presenter. */
public interface AllGamesContract {
    interface View {
        void showCategories(List<GameCategory> categories);

        void showEmptyState();

        void showProgress(boolean show);
    }
}
