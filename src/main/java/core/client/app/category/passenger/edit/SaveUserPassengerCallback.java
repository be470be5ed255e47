/*
 * Consumer for a completed save. Whatever value arrives, the view shows a fixed success message
 * and then onEditFinished runs, in that order.
 */
package core.client.app.category.passenger.edit;

import com.melverex.app.category.passenger.edit.PassengerEditPresenter;

import io.reactivex.functions.Consumer;

public class SaveUserPassengerCallback implements Consumer<Object> {
    private final PassengerEditPresenter presenter;

    public SaveUserPassengerCallback(PassengerEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object answer) {
        PassengerEditView view = presenter.view;
        view.showMessage("修改成功");
        view.onEditFinished();
    }
}
