package com.renrorio.uslotto.module.main.presenter;

import com.renrorio.uslotto.module.main.MainActivity;

/**
 * The main screen's presenter: the screen itself only hosts the home list and the menu, so it
 * holds the screen and nothing more.
 */
public class MainPresenter {

    private final MainActivity activity;

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
    }
}
