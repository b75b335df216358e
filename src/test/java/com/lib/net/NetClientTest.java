/*
 * Checks, against a local test server, that NetClient stops calling back once a request is
 * cancelled by its tag or once its Activity finishes, although onStart still fires. A third
 * request, left alone, serves as a clock: its success shows the server has answered. After that,
 * the dropped requests are given time and the main looper is drained before the recorded events
 * are compared.
 */
package com.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.module.splash.ConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest {

    /**
     * Filled by every recorder callback, in order of arrival.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.restartApp();
        AppTestSupport.startServer();
    }

    private <T> ResponseCallback<T> recorder() {
        return new ResponseCallback<T>() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(T result) {
                // Records whether success ran on the main thread, together with the result's class
                // name.
                events.add("success " + (Looper.myLooper() == Looper.getMainLooper()) + " " + result.getClass().getSimpleName());
            }

            @Override
            public void onFailure(NetError error, T result) {
                events.add("failure " + error.code);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    private NetRequest request(String url, Class<?> beanClass) {
        NetRequest request = new NetRequest();
        request.setUrl(url);
        request.setBeanClass(beanClass);
        return request;
    }

    @Test
    public void aCancelledTagOrAFinishedActivityGetsNoCallback() throws InterruptedException {
        NetRequest tagged = request(UrlConfig.URL_CONFIG, ConfigBean.class);
        tagged.setTag(this);
        NetClient.getInstance().request(tagged, recorder());
        // Cancels by the same object that was passed to setTag.
        NetClient.getInstance().cancel(this);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetRequest tied = request(UrlConfig.URL_CONFIG, ConfigBean.class);
        tied.setContext(activity);
        NetClient.getInstance().request(tied, recorder());
        activity.finish();

        List<String> control = new ArrayList<>();
        // Only onSuccess is overridden here, so ResponseCallback's other methods have bodies. This
        // callback writes to control, not to events.
        NetClient.getInstance().request(request(UrlConfig.URL_CONFIG, ConfigBean.class), new ResponseCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean result) {
                control.add("done");
            }
        });
        AppTestSupport.await(() -> !control.isEmpty());
        // The two earlier answers have come by now and are dropped.
        Thread.sleep(200);
        // Runs anything posted to the main looper, so a callback that got through would show up in
        // events before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two starts, one per dropped request; nothing else from either request reached
        // the recorder.
        assertEquals("[start, start]", events.toString());
        assertFalse(events.contains("finish"));
    }
}
