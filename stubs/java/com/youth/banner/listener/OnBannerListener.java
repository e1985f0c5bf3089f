package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.4's click listener (the library is not served by any registry
 * here): told the 0-based position of the page that was clicked.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
