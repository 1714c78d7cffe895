package unnamed;

/** A row of the lobby. SHELL: filled by the lobby issue. */
public class GameCategory {
}
