/*
 * Unwraps a RailwayResponse stream into its payload. A false status becomes an error, and a null
 * payload becomes the value returned by empty(), which subclasses may override.
 */
package core.shared.app.network.rx;

import io.reactivex.*;

public class RailwayResponseTransformer<T> implements ObservableTransformer<RailwayResponse<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<RailwayResponse<T>> upstream) {
        return upstream.map(r -> {
            if (!r.status) {
                // The first message becomes the error text, with fixed fallback text when the list
                // is null or empty; the thrown exception ends the stream through onError.
                throw new IllegalStateException(r.messages != null && !r.messages.isEmpty() ? r.messages.get(0) : "请求失败");
            }
            return r.data != null ? r.data : empty();
        });
    }

    /**
     * Default empty value is an empty String cast to T; MapResponseTransformer overrides it to
     * return a map.
     */
    @SuppressWarnings("unchecked")
    protected T empty() { return (T) ""; }
}
