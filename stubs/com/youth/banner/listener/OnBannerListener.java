/*
 * Stand-in for the youth Banner library (not served by any registry here): a tap on the page at
 * the given position (0-based, in the order of setImages).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
