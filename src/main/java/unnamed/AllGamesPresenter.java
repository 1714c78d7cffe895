package unnamed;

/** Loads the lobby's game categories. SHELL: filled by the lobby issue. */
public class AllGamesPresenter extends AbstractPresenter<AllGamesContract.View> {
    public void handleGameEvent(GameEvent event) {
    }
}
