package unnamed;

/** Told when the picture behind the lobby changes. */
public interface BackgroundImageListener {
    void onBackgroundImageChanged(String imageUrl);
}
