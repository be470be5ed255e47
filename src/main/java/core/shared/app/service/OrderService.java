/*
 * Retrofit declarations for cross-service order endpoints, selected by integer service or order
 * type codes. They cover querying, listing and paging, creation, detail lookup, cancellation and
 * refunds.
 */
package core.shared.app.service;

import com.melverex.app.pojo.LyOrder;

import java.util.*;

import core.shared.app.network.rx.BaseResponse;
import io.reactivex.Observable;
import retrofit2.http.*;

public interface OrderService {

    @GET("order/query")
    Observable<BaseResponse<List<LyOrder>>> queryOrders(@Query("service_type") int serviceType);

    @GET("order/type")
    Observable<BaseResponse<LyOrder>> getOrderByType(@Query("type") int type, @Query("id") String id);

    @GET("order/service")
    Observable<BaseResponse<List<LyOrder>>> getOrders(@Query("service_type") int serviceType);

    @GET("order/list")
    Observable<BaseResponse<List<LyOrder>>> listOrders(@Query("order_type") int orderType,
            @Query("user_id") String userId, @Query("page") int page);

    /**
     * Same parameters as listOrders but a separate path.
     */
    @GET("order/unpaid")
    Observable<BaseResponse<List<LyOrder>>> getOrderList(@Query("order_type") int orderType,
            @Query("user_id") String userId, @Query("page") int page);

    @FormUrlEncoded
    @POST("order/create")
    Observable<BaseResponse<String>> createOrder(@FieldMap Map<String, Object> params);

    @GET("order/detail")
    Observable<BaseResponse<LyOrder>> getOrder(@Query("order_id") String orderId);

    /**
     * Cancel and refund return BaseResponse<Object>, so the payload is untyped;
     * ResponseTransformer substitutes msg or an empty string when data is null.
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<BaseResponse<Object>> cancelOrder(@Field("order_type") int orderType, @Field("order_id") String orderId);

    /**
     * Refund details travel as a single JSON string form field alongside the service type.
     */
    @FormUrlEncoded
    @POST("order/refund")
    Observable<BaseResponse<Object>> refund(@Field("service_type") int serviceType, @Field("refund_info") String json);
}
