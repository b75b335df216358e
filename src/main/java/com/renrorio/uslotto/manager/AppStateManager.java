/*
 * Runs one repeating task on the main looper that calls every listener each second. The first
 * listener added starts it, and removing the last listener cancels it. The listener list is
 * unsynchronized and is read by the tick on the main thread.
 */
package com.renrorio.uslotto.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticks its listeners once a second on the main thread while any are registered: the home rows'
 * countdowns step with it.
 */
public class AppStateManager {

    private static final long TICK_MILLIS = 1000;
    private static final AppStateManager INSTANCE = new AppStateManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AppStateListener> listeners = new ArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Iterates over a copy, so a listener can remove itself during onStateChanged without
            // breaking the loop.
            for (AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onStateChanged();
            }
            // The tick reposts itself, so it keeps running until removeCallbacks cancels it.
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AppStateListener listener) {
        // Checked before the add, so only the first listener schedules the tick and a second one
        // does not double the rate.
        if (listeners.isEmpty()) {
            handler.postDelayed(tick, TICK_MILLIS);
        }
        listeners.add(listener);
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }

    public interface AppStateListener {
        void onStateChanged();
    }
}
