package unnamed;

/** The bottom bar. SHELL: filled by the lobby issue. */
public class BottomNavigation {
    public enum Tab {
        HOME, COUPONS
    }
}
