package core.shared.app.module.main.home;

import com.melverex.app.category.main.home.MainHomePresenter;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/** Without a login the public messages are fetched: kept for the message center, which then opens. */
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
