/*
 * Declares the scheme presenter: token, lifecycle, the current-user check, and handling a message
 * type with an order id.
 */
package shared.app.core.contract.message.scheme;

public interface SchemeBasePresenter {

    String getToken();

    void start();

    void destroy();

    boolean isCurrentUser(String userId);

    void handleScheme(int messageType, String orderId);
}
