/*
 * Runs a request Observable on the io scheduler and delivers its results on the main thread,
 * through a scheduler that posts each task to a main-looper Handler.
 */
package core.shared.app.util;

import android.os.*;

import core.shared.app.network.rx.RequestObserver;
import io.reactivex.*;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {
    private static final Scheduler MAIN = Schedulers.from(r -> new Handler(Looper.getMainLooper()).post(r));

    public static <T> void subscribe(Observable<T> observable, RequestObserver<? super T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(MAIN).subscribe(observer);
    }
}
