package unnamed;

/** Receives the games list's events. */
public interface GameEventListener {
    void onGameEvent(GameEvent event);
}
