package unnamed;

/** SHELL: filled by the profile issue. */
public class MessagePresenter extends AbstractPresenter<MessageContract.Screen>
        implements MessageContract.Presenter {
    @Override
    public void loadMessage(int messageId) {
    }

    @Override
    public void deleteMessage() {
    }

    @Override
    public void close() {
    }
}
