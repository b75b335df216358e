package com.renrorio.uslotto.module.main.presenter;

import com.renrorio.uslotto.module.main.fragment.MenuFragment;

/**
 * The side menu's presenter: each entry opens its page straight from the fragment, so it holds
 * the fragment and nothing more.
 */
public class MenuPresenter {

    private final MenuFragment fragment;

    public MenuPresenter(MenuFragment fragment) {
        this.fragment = fragment;
    }
}
