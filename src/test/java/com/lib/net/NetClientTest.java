package com.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.config.UrlConfig;
import com.renrorio.uslotto.module.language.bean.PackBean;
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
    public void anAnswerComesBackAsABeanOnTheMainThread() {
        NetClient.getInstance().request(request(UrlConfig.URL_CONFIG, ConfigBean.class), recorder());
        AppTestSupport.await(() -> events.contains("finish"));
        assertEquals("[start, success true ConfigBean, finish]", events.toString());
    }

    @Test
    public void aServerErrorAndARefusedConnectionEndInFailureThenFinish() {
        NetRequest unknown = request(UrlConfig.URL_LANGUAGE_PACK, PackBean.class);
        unknown.addParam("lang", "XX");
        NetClient.getInstance().request(unknown, recorder());
        AppTestSupport.await(() -> events.contains("finish"));
        assertEquals(3, events.size());
        assertTrue(events.get(1).startsWith("failure ") && !events.get(1).equals("failure " + NetError.NO_CONNECTION));
        assertEquals("finish", events.get(2));

        events.clear();
        NetClient.getInstance().request(request("http://localhost:1/config", ConfigBean.class), recorder());
        AppTestSupport.await(() -> events.contains("finish"));
        assertEquals("[start, failure " + NetError.NO_CONNECTION + ", finish]", events.toString());
    }

    @Test
    public void aCancelledTagOrAFinishedActivityGetsNoCallback() throws InterruptedException {
        NetRequest tagged = request(UrlConfig.URL_CONFIG, ConfigBean.class);
        tagged.setTag(this);
        NetClient.getInstance().request(tagged, recorder());
        NetClient.getInstance().cancel(this);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetRequest tied = request(UrlConfig.URL_CONFIG, ConfigBean.class);
        tied.setContext(activity);
        NetClient.getInstance().request(tied, recorder());
        activity.finish();

        List<String> control = new ArrayList<>();
        NetClient.getInstance().request(request(UrlConfig.URL_CONFIG, ConfigBean.class), new ResponseCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean result) {
                control.add("done");
            }
        });
        AppTestSupport.await(() -> !control.isEmpty());
        Thread.sleep(200);
        AppTestSupport.await(() -> true);
        assertEquals("[start, start]", events.toString());
        assertFalse(events.contains("finish"));
    }
}
