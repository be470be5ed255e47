/*
 * Consumer for the send-SMS request. The emitted value is ignored and only the view's onSmsSent is
 * called, so any emission counts as a sent code.
 */
package core.shared.app.category.user.lylogin;

import com.melverex.app.category.user.lylogin.LyLoginPresenter;

import io.reactivex.functions.Consumer;

public class SendSmsCallback implements Consumer<Object> {
    private final LyLoginPresenter presenter;

    public SendSmsCallback(LyLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object answer) {
        presenter.view.onSmsSent();
    }
}
