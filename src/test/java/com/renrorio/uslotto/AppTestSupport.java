package com.renrorio.uslotto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.net.NetClient;
import com.lib.net.NetError;
import com.lib.net.NetRequest;
import com.lib.net.ResponseCallback;
import com.renrorio.uslotto.db.DatabaseHelper;
import com.renrorio.uslotto.manager.AreaManager;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.manager.UserManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import lottoserver.LottoServer;

/**
 * Shared by the app's tests: the server stand-in, a fresh start of the app's singletons (each
 * test has a new application), and waiting for answers on the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Each Robolectric sandbox (one per graphics mode) loads its own LottoServer, and there is one
     * port: the server of another sandbox is stopped first.
     */
    public static void startServer() {
        Object listening = System.getProperties().get("uslotto.test.server");
        if (listening != null && listening.getClass() != LottoServer.class) {
            try {
                listening.getClass().getMethod("stop").invoke(listening);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        System.getProperties().put("uslotto.test.server", LottoServer.start());
    }

    /**
     * Forgets the singletons that read the stored state, as a new start of the app would.
     */
    public static void restartApp() {
        for (Class<?> type : new Class<?>[]{DatabaseHelper.class, LanguageManager.class, AreaManager.class, UserManager.class}) {
            try {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        enableClicks();
    }

    /**
     * ButterKnife takes one click at a time and re-enables clicks from a runnable posted on the
     * main looper; a test that ends before it runs would leave every later click ignored.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Sends the request and answers its bean, failing on a server error.
     */
    public static <T> T fetch(String url, Class<T> beanClass, String... params) {
        NetRequest request = new NetRequest();
        request.setUrl(url);
        request.setBeanClass(beanClass);
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        NetClient.getInstance().request(request, new ResponseCallback<T>() {
            @Override
            public void onSuccess(T bean) {
                result[0] = bean;
            }

            @Override
            public void onFailure(NetError error, T bean) {
                throw new AssertionError(error.code + " " + error.message);
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return beanClass.cast(result[0]);
    }
}
