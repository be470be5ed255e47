/*
 * Subscribes to a request stream, hands each item to a callback and reports failures to a BaseView
 * as a message. The flags bitmask sets loading behaviour: bit 1 shows loading on subscribe, bit 2
 * or 4 hides it on error, and bit 4 hides it on completion.
 */
package core.shared.app.network.rx;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

import core.shared.app.base.BaseView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RequestObserver<T> implements Observer<T> {
    private final Consumer<? super T> callback;
    private final BaseView view;
    private final int flags;
    private Disposable disposable;

    /**
     * Default flags are 1 | 4 = 5, so loading is shown on subscribe and hidden on both error (5 &
     * 6 = 4) and completion.
     */
    public RequestObserver(Consumer<? super T> callback, BaseView view) { this(callback, view, 1 | 4); }

    public RequestObserver(Consumer<? super T> callback, BaseView view, int flags) {
        this.callback = callback;
        this.view = view;
        this.flags = flags;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if ((flags & 1) != 0) view.showLoading();
    }

    @Override
    public void onNext(T t) {
        // An exception from the callback disposes the upstream subscription and goes to onError,
        // so it is reported like a failed request.
        try {
            callback.accept(t);
        } catch (Throwable e) {
            disposable.dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.w("RequestObserver", "request failed", e);
        if ((flags & (2 | 4)) != 0) view.hideLoading();
        // Jackson's JsonProcessingException extends IOException, so it is excluded here; parse
        // errors show their own message instead of the fixed network text.
        boolean network = e instanceof IOException && !(e instanceof JsonProcessingException);
        view.showMessage(network ? "网络连接失败" : e.getMessage() != null ? e.getMessage() : "请求失败");
    }

    @Override
    public void onComplete() {
        if ((flags & 4) != 0) view.hideLoading();
    }
}
