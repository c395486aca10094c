// Stand-in for youth Banner 1.4's com.youth.banner.listener.OnBannerListener (library not served):
// the click callback of a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
