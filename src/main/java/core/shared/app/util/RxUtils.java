package core.shared.app.util;

import android.os.Handler;
import android.os.Looper;

import core.shared.app.network.rx.RequestObserver;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {
    private static final Scheduler MAIN = Schedulers.from(r -> new Handler(Looper.getMainLooper()).post(r));

    /** Runs the request on the io scheduler and delivers it on the main looper. */
    public static <T> void subscribe(Observable<T> observable, RequestObserver<? super T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(MAIN).subscribe(observer);
    }
}
