/*
 * Declares the Retrofit endpoints for user, coupon and passenger calls. Each method returns an
 * RxJava Observable that emits the server's BaseResponse wrapper, so callers get data by
 * subscribing.
 */
package core.shared.app.service;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.pojo12306.Passenger;

import java.util.*;

import core.shared.app.network.rx.BaseResponse;
import io.reactivex.Observable;
import retrofit2.http.*;

public interface UserService {

    @FormUrlEncoded
    @POST("user/sms")
    Observable<BaseResponse<Object>> sendSmsCode(@Field("mobile") String mobile);

    /**
     * Form-encoded POST: every map entry becomes a form field, so the caller picks the field
     * names.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<LyUser>> lyLogin(@FieldMap Map<String, Object> params);

    @GET("user/info")
    Observable<BaseResponse<Map<String, Object>>> getUserInfo(@Query("user_id") String userId);

    /**
     * Query-map GET: each map entry is appended to the URL as a query parameter.
     */
    @GET("user/coupons")
    Observable<BaseResponse<List<Coupon>>> getCoupons(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/passenger/add")
    Observable<BaseResponse<Object>> addPassenger(@FieldMap Map<String, Object> params);

    @GET("user/passenger")
    Observable<BaseResponse<Passenger>> queryPassenger(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/passenger/update")
    Observable<BaseResponse<Object>> updatePassenger(@FieldMap Map<String, Object> params);

    @GET("user/passengers")
    Observable<BaseResponse<List<Passenger>>> getPassengerList(@Query("user_id") String userId);
}
