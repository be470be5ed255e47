/*
 * Declares the splash presenter: lifecycle, the advertisement and its click, the default travel
 * date, and moving on.
 */
package e.i.a.b.h.f;

import com.melverex.app.pojo.ImageItem;

public interface SplashPresenterContract {

    void start();
    void finish();
    ImageItem getAdvertisement();
    void onAdClick();
    void setDefaultTravelDate();
    void next();
}
