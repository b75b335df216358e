package com.youth.banner.listener;

/**
 * Stand-in for the banner library's tap listener: told the tapped image's position.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
