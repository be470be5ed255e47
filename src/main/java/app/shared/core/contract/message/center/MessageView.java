/*
 * Screen callbacks for the message center: setup, redraw, replacing the shown messages and
 * starting the refresh indicator.
 */
package app.shared.core.contract.message.center;

import java.util.*;

import core.shared.app.base.BaseView;

public interface MessageView extends BaseView {
    void setPresenter(MessagePresenter presenter);
    void init();
    void refreshView();
    void setMessages(List<Map<String, Object>> messages);
    void startRefreshing();
}
