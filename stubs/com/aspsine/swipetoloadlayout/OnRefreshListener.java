package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the pull-to-refresh library's listener: told when a refresh starts.
 */
public interface OnRefreshListener {

    void onRefresh();
}
