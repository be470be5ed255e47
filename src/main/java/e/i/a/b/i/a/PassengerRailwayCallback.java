package e.i.a.b.i.a;

import com.melverex.app.category.passenger.add.PassengerAddPresenter;

import io.reactivex.functions.Consumer;

/** The passenger was added to the railway account: the screen says so and closes. */
public class PassengerRailwayCallback implements Consumer<Object> {
    private final PassengerAddPresenter presenter;

    public PassengerRailwayCallback(PassengerAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object answer) {
        PassengerAddPresenter.getView(presenter).showMessage("添加成功");
        presenter.finish();
    }
}
