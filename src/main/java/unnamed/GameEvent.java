package unnamed;

/** A tap in the games list. SHELL: filled by the lobby issue. */
public class GameEvent {
}
