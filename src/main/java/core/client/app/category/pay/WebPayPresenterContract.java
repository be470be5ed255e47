/*
 * Web payment presenter contract: start, close and access to the PayDetail.
 */
package core.client.app.category.pay;

import com.melverex.app.pojo.PayDetail;

public interface WebPayPresenterContract {

    void close();

    PayDetail getPayDetail();

    void start();
}
