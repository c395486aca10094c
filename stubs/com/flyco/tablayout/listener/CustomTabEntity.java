// Stand-in for FlycoTabLayout's listener.CustomTabEntity (com.flyco.tablayout, not served): one tab
// of a CommonTabLayout, its title and its icons (drawable ids, 0 for none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
