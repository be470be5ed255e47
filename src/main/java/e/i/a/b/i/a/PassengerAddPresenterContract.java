/*
 * Declares the add-passenger presenter: start, finish and saving the passenger.
 */
package e.i.a.b.i.a;

public interface PassengerAddPresenterContract {
    void start();

    void finish();

    void savePassenger();
}
