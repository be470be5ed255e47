/*
 * Presenter lifecycle and message list actions for the message center.
 */
package app.shared.core.contract.message.center;

public interface MessagePresenter {
    void start();
    void destroy();
    void showMessages();
    void refreshMessages();
}
