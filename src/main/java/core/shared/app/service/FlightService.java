/*
 * Retrofit declarations for flight endpoints: airport lists and search, flight listing and prices,
 * order creation, lookup and paging, rules and sale info. Each reply is wrapped in BaseResponse.
 */
package core.shared.app.service;

import com.melverex.app.pojo.*;

import java.util.*;

import core.shared.app.network.rx.BaseResponse;
import io.reactivex.Observable;
import retrofit2.http.*;

public interface FlightService {

    @GET("flight/airports")
    Observable<BaseResponse<List<Airport>>> getAirports();

    @GET("flight/airports/search")
    Observable<BaseResponse<List<Airport>>> searchAirports(@Query("filter") String filter);

    /**
     * Each entry of options becomes its own query parameter.
     */
    @GET("flight/list")
    Observable<BaseResponse<List<Flight>>> getFlights(@QueryMap Map<String, Object> options);

    /**
     * Parameters travel as one pre-serialized JSON string in the params query value; getRules
     * takes the same form.
     */
    @GET("flight/prices")
    Observable<BaseResponse<List<PlaneRule>>> getFlightPrices(@Query("params") String json);

    /**
     * Form-encoded POST, so each map entry becomes a form field; the String payload falls back to
     * msg when data is null.
     */
    @FormUrlEncoded
    @POST("flight/order/create")
    Observable<BaseResponse<String>> createOrder(@FieldMap Map<String, Object> params);

    @GET("flight/order/query")
    Observable<BaseResponse<LyOrder>> queryOrder(@Query("code") String code);

    @GET("flight/orders")
    Observable<BaseResponse<List<LyOrder>>> listOrders(@Query("user_id") String userId, @Query("page") int page);

    @GET("flight/order")
    Observable<BaseResponse<LyOrder>> getOrder(@Query("order_id") String orderId);

    @GET("flight/order/id")
    Observable<BaseResponse<LyOrder>> getOrderById(@Query("id") String id);

    @GET("flight/rules")
    Observable<BaseResponse<List<PlaneRule>>> getRules(@Query("params") String json);

    @GET("flight/sale")
    Observable<BaseResponse<Map<String, Object>>> getFlightSale();
}
