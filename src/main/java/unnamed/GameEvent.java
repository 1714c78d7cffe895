package unnamed;

/** A tap in the games list: what to do and its value. */
public class GameEvent {
    /** PLAY: value is the game id; PROMOTION: the newsItemId; COUPON: the coupon code; CATEGORY:
     * the category id; GAME_INFO: the channelId; LOGIN and REGISTRATION: no value. */
    public enum Type {
        PLAY, PROMOTION, COUPON, CATEGORY, GAME_INFO, LOGIN, REGISTRATION
    }

    public final Type type;
    public final String value;

    public GameEvent(Type type, String value) {
        this.type = type;
        this.value = value;
    }
}
