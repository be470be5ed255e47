/*
 * Saves the received list of message maps in the presenter's app model, then has the view navigate
 * to the message center path. Storing comes first, so the list is in place before navigation
 * begins.
 */
package core.shared.app.module.main.home;

import com.melverex.app.category.main.home.MainHomePresenter;

import java.util.*;

import io.reactivex.functions.Consumer;

public class MessageCenterListener implements Consumer<List<Map<String, Object>>> {

    private final MainHomePresenter presenter;

    public MessageCenterListener(MainHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<Map<String, Object>> messages) {
        presenter.appModel.setMessages(messages);
        presenter.view.navigate("/message/center");
    }
}
