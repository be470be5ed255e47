/*
 * Presenter actions for the about screen: the hotline number, the call dialog and exit.
 */
package base.common.app.category.other.about;

public interface AboutPresentation {
    void start();
    String getHotlinePhone();
    void setServicePhone(String hotlinePhone);
    void showCallDialog();
    void exit();
}
