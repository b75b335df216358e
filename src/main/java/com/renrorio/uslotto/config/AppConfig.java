package com.renrorio.uslotto.config;

/**
 * Build switches.
 */
public class AppConfig {

    /**
     * Turns the app's logging and the analytics log on.
     */
    public static final boolean DEBUG = true;
}
