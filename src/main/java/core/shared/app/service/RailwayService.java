/*
 * Retrofit declarations for railway endpoints: captcha and login, authentication refresh, train
 * and station queries, order submission, listing and cancellation, passenger management, and tour
 * and session setup. Return types differ. Some calls yield a bare map or list, while others yield
 * a RailwayResponse envelope, which RailwayResponseTransformer unwraps and MapResponseTransformer
 * handles for map payloads.
 */
package core.shared.app.service;

import com.melverex.app.pojo.TrainStation;
import com.melverex.app.pojo.pojo12306.*;

import java.util.*;

import core.shared.app.network.rx.RailwayResponse;
import io.reactivex.Observable;
import retrofit2.http.*;

public interface RailwayService {

    /**
     * Bare map reply with no envelope, so callers read fields from the map directly and no
     * transformer status check applies.
     */
    @GET("captcha/image")
    Observable<Map<String, Object>> requestCaptcha(@QueryMap Map<String, Object> params);

    /**
     * The timestamp and callback name are passed as given into the _ and callback query
     * parameters.
     */
    @GET("captcha/check")
    Observable<Map<String, Object>> checkCaptcha(@Query("answer") String answer, @Query("_") String timestamp,
            @Query("callback") String callbackName);

    @FormUrlEncoded
    @POST("auth/client")
    Observable<Map<String, Object>> checkToken(@Field("answer") String answer);

    /**
     * Login fields come from the map, one form field per entry.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<Map<String, Object>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("auth/uamtk")
    Observable<Map<String, Object>> authenticate(@Field("appid") String appId);

    /**
     * Each order detail is a separate form field, and the reply is a map envelope suited to
     * MapResponseTransformer.
     */
    @FormUrlEncoded
    @POST("order/submit")
    Observable<RailwayResponse<Map<String, Object>>> submitOrderRequest(@Field("secretStr") String secretStr,
            @Field("train_date") String trainDate, @Field("back_train_date") String backTrainDate,
            @Field("tour_flag") String tourFlag, @Field("purpose_codes") String purposeCodes,
            @Field("query_from_station_name") String fromStationName,
            @Field("query_to_station_name") String toStationName, @Field("undefined") String undefined);

    @FormUrlEncoded
    @POST("order/queryList")
    Observable<RailwayResponse<Map<String, Object>>> queryOrderList(@Field("_json_att") String jsonAtt);

    /**
     * Returns a bare map, unlike queryOrderList, so the status check of RailwayResponseTransformer
     * does not apply.
     */
    @FormUrlEncoded
    @POST("order/waitTime")
    Observable<Map<String, Object>> refreshOrderState(@Field("_json_att") String jsonAtt);

    @GET("order/detail")
    Observable<Map<String, Object>> getOrderDetail(@Query("orderId") String orderId);

    @GET("trains")
    Observable<Map<String, Object>> queryTrains(@Query("leftTicketDTO.train_date") String startDate,
            @Query("leftTicketDTO.from_station") String fromStation,
            @Query("leftTicketDTO.to_station") String toStation, @Query("purpose_codes") String purposeCard);

    /**
     * List payload inside the envelope, so the base RailwayResponseTransformer matches it rather
     * than the map variant.
     */
    @FormUrlEncoded
    @POST("order/query")
    Observable<RailwayResponse<List<OrderDB>>> queryOrders(@Field("_json_att") String jsonAtt);

    @FormUrlEncoded
    @POST("order/cancel")
    Observable<RailwayResponse<Map<String, Object>>> cancelOrder(@Field("sequence_no") String sequenceNo,
            @Field("cancel_flag") String cancelFlag);

    @FormUrlEncoded
    @POST("passengers/show")
    Observable<RailwayResponse<Passenger>> showPassenger(@FieldMap Map<String, Object> params);

    /**
     * Object payload: under RailwayResponseTransformer a null data value becomes an empty String;
     * addPassenger behaves the same.
     */
    @FormUrlEncoded
    @POST("passengers/edit")
    Observable<RailwayResponse<Object>> editPassenger(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("passengers/add")
    Observable<RailwayResponse<Object>> addPassenger(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("passengers/query")
    Observable<RailwayResponse<List<Passenger>>> queryPassengers(@Field("filter") String searchText,
            @Field("_json_att") String jsonAtt);

    /**
     * The station list arrives as a bare list with no envelope.
     */
    @GET("stations")
    Observable<List<TrainStation>> loadStationList();

    @GET("tour/refresh")
    Observable<Map<String, Object>> refreshTour();

    @FormUrlEncoded
    @POST("auth/refresh")
    Observable<Map<String, Object>> refreshRailway(@Field("appid") String appId);

    @FormUrlEncoded
    @POST("tour/init")
    Observable<RailwayResponse<Map<String, Object>>> loadTour(@Field("tourFlag") String tourFlag,
            @Field("_json_att") String jsonAtt);

    /**
     * Session parameters come from a map of strings, one form field per entry.
     */
    @FormUrlEncoded
    @POST("session")
    Observable<RailwayResponse<Map<String, Object>>> requestSession(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/check")
    Observable<RailwayResponse<Map<String, Object>>> loadRailway(@Field("_json_att") String jsonAtt);
}
