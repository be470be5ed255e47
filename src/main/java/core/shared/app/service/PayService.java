/*
 * Retrofit declarations for payment: a form-posted pay call whose map entries become fields, and a
 * query for the available payment types.
 */
package core.shared.app.service;

import com.melverex.app.pojo.*;

import java.util.Map;

import core.shared.app.network.rx.BaseResponse;
import io.reactivex.Observable;
import retrofit2.http.*;

public interface PayService {

    @FormUrlEncoded
    @POST("pay/pay")
    Observable<BaseResponse<PayDetail>> pay(@FieldMap Map<String, Object> params);

    @GET("pay/types")
    Observable<BaseResponse<PayTypeList>> getPayTypes();
}
