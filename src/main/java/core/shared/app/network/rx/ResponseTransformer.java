/*
 * Unwraps BaseResponse streams. A non-zero code becomes an IllegalStateException carrying msg, and
 * a null payload is replaced by msg or an empty string through an unchecked cast to T.
 */
package core.shared.app.network.rx;

import io.reactivex.*;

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
