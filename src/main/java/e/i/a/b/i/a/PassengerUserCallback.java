/*
 * On a successful add, ignores the response body, shows a success message and then finishes the
 * presenter.
 */
package e.i.a.b.i.a;

import com.melverex.app.category.passenger.add.PassengerAddPresenter;

import io.reactivex.functions.Consumer;

public class PassengerUserCallback implements Consumer<Object> {
    private final PassengerAddPresenter presenter;

    public PassengerUserCallback(PassengerAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object answer) {
        presenter.view.showMessage("添加成功");
        presenter.finish();
    }
}
