/*
 * Retrofit declarations for hotel endpoints covering cities, rate plans, details, keyword and
 * filtered search, filter info, and order creation and lookup. Every reply is a BaseResponse.
 */
package core.shared.app.service;

import com.melverex.app.pojo.*;

import java.util.*;

import core.shared.app.network.rx.BaseResponse;
import io.reactivex.Observable;
import retrofit2.http.*;

public interface HotelService {

    @GET("hotel/cities")
    Observable<BaseResponse<List<HotelCity>>> getHotelCities();

    /**
     * The fixed rate plan and date parameters are sent first, and every entry of options is
     * appended as an extra query parameter.
     */
    @GET("hotel/rateplan")
    Observable<BaseResponse<List<HotelPrice>>> getRatePlan(@Query("rate_plan_id") String ratePlanId,
            @Query("start_date") String checkInDate, @Query("end_date") String checkOutDate,
            @QueryMap Map<String, Object> options);

    @GET("hotel/detail")
    Observable<BaseResponse<HotelInfo>> getHotelDetail(@Query("hotel_id") String hotelId,
            @Query("start_date") String checkInDate, @Query("end_date") String checkOutDate);

    @FormUrlEncoded
    @POST("hotel/order/create")
    Observable<BaseResponse<String>> createOrder(@FieldMap Map<String, Object> params);

    @GET("hotel/order")
    Observable<BaseResponse<LyOrder>> getOrder(@Query("order_id") String orderId);

    @GET("hotel/keyword")
    Observable<BaseResponse<List<HotelDetail>>> searchHotelsByKeyword(@Query("keyword") String keyword,
            @Query("start_date") String startDate, @Query("end_date") String endDate);

    /**
     * Form-posted search mixing two fixed date fields with every entry of body, whereas
     * searchHotelsByKeyword sends its values as GET query parameters.
     */
    @FormUrlEncoded
    @POST("hotel/list")
    Observable<BaseResponse<List<HotelDetail>>> searchHotels(@Field("start_date") String startDate,
            @Field("end_date") String endDate, @FieldMap Map<String, String> body);

    /**
     * Takes no parameters; its HotelFilterInfo payload is the kind HotelInfoListener stores and
     * displays.
     */
    @GET("hotel/info")
    Observable<BaseResponse<HotelFilterInfo>> getHotelInfo();

    @GET("hotel/orders")
    Observable<BaseResponse<List<LyOrder>>> listOrders(@Query("user_id") String userId, @Query("page") int page);

    @GET("hotel/order/id")
    Observable<BaseResponse<LyOrder>> getOrderById(@Query("id") String id);
}
