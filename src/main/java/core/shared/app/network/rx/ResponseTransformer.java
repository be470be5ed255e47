package core.shared.app.network.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/** Unwraps data of a successful BaseResponse (a null data is handed on as the msg text); else fails with msg. */
public class ResponseTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {

    @SuppressWarnings("unchecked")
    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        return upstream.map(r -> {
            if (!r.isSuccess()) throw new IllegalStateException(r.msg != null ? r.msg : "请求失败");
            return r.data != null ? r.data : (T) (r.msg != null ? r.msg : "");
        });
    }
}
