package unnamed;

/** Told how far the games list has scrolled. */
public interface ShrinkViewListener {
    void onScrollOffsetChanged(int scrollOffset);
}
