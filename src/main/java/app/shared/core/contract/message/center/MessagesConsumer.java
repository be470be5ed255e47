/*
 * Handles fetched messages by storing them in the app model, handing the same list to the view,
 * then redrawing. The view receives the list before refreshView, so the redraw shows the new
 * messages.
 */
package app.shared.core.contract.message.center;

import com.melverex.app.category.message.center.MessageCenterPresenter;

import java.util.*;

import io.reactivex.functions.Consumer;

public class MessagesConsumer implements Consumer<List<Map<String, Object>>> {

    private final MessageCenterPresenter presenter;

    public MessagesConsumer(MessageCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<Map<String, Object>> messages) {
        presenter.appModel.setMessages(messages);
        presenter.view.setMessages(messages);
        presenter.view.refreshView();
    }
}
