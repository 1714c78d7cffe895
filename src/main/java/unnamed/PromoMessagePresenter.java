package unnamed;

/** SHELL: filled by the playing issue. */
public class PromoMessagePresenter extends AbstractPresenter<PromoMessageContract.Screen>
        implements PromoMessageContract.Presenter {
    @Override
    public void loadMessage(PromoMessageContract.MessageType type) {
    }

    @Override
    public void dismiss() {
    }
}
