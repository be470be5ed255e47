/*
 * Declares the costs detail view: presenter binding, setup and closing.
 */
package shared.app.core.contract.order.costs;

public interface CostsDetailView {

    void setPresenter(CostsDetailBasePresenter presenter);

    void init();

    void close();
}
