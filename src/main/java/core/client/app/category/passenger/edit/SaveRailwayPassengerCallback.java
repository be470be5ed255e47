package core.client.app.category.passenger.edit;

import com.melverex.app.category.passenger.edit.PassengerEditPresenter;

import io.reactivex.functions.Consumer;

/** Saved to the railway account: the screen says so and the edit ends. */
public class SaveRailwayPassengerCallback implements Consumer<Object> {
    private final PassengerEditPresenter presenter;

    public SaveRailwayPassengerCallback(PassengerEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object answer) {
        PassengerEditView view = PassengerEditPresenter.getView(presenter);
        view.showMessage("修改成功");
        view.onEditFinished();
    }
}
