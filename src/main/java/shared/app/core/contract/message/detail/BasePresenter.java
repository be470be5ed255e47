/*
 * Declares the message detail presenter's start and destroy steps.
 */
package shared.app.core.contract.message.detail;

public interface BasePresenter {
    void start();
    void destroy();
}
