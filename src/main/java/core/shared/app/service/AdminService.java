/*
 * Retrofit declarations for admin endpoints. Each call returns an Observable of BaseResponse,
 * whose payload ResponseTransformer can unwrap or turn into an error.
 */
package core.shared.app.service;

import com.melverex.app.pojo.*;

import java.util.*;

import core.shared.app.network.rx.BaseResponse;
import io.reactivex.Observable;
import retrofit2.http.*;

public interface AdminService {

    @GET("admin/query")
    Observable<BaseResponse<Map<String, Object>>> queryAdmin(@Query("service_type") int serviceType);

    @GET("admin/messages")
    Observable<BaseResponse<List<Map<String, Object>>>> getMessages(@Query("type") int type);

    @GET("admin/service/config")
    Observable<BaseResponse<Map<String, Object>>> getServiceConfig(@Query("service_type") int serviceType);

    /**
     * Unlike the other queries here, type is sent as a string value rather than an int.
     */
    @GET("admin/info")
    Observable<BaseResponse<AllInformation>> loadAdminInfo(@Query("type") String type);

    @GET("admin/recommend")
    Observable<BaseResponse<List<RecommendApp>>> getRecommendApps(@Query("type") int type);

    /**
     * String payload: when data is null, ResponseTransformer returns msg in its place.
     */
    @GET("admin/version")
    Observable<BaseResponse<String>> getLatestVersion();
}
