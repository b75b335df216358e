package com.renrorio.uslotto.manager.location;

/**
 * Hears of the fix LocationManager gets.
 */
public interface LocationListener {

    /**
     * @param requestCode LocationManager.REQUEST_LOCATION, the request the fix answers
     */
    void onLocationResult(int requestCode, double latitude, double longitude);
}
