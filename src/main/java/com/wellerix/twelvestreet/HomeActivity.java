/*
 * Builds the bottom tab bar and its pages from the userType extra. It switches pages by hiding the
 * current one and then showing or adding the chosen one. addTab fills mTabEntities and mFragments
 * together, so a tab's position always equals its page's index. A merchant gets an extra order
 * tab, whose index is kept in orderTab so that an EventBus event can jump to it. The activity
 * registers for events at the end of init and unregisters in onDestroy.
 */
package com.wellerix.twelvestreet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.wellerix.lib_common.ConstantArouter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BasePresenter;
import com.wellerix.lib_common.base.BaseViewImp;
import com.wellerix.lib_common.bean.TabIdEntity;
import com.wellerix.lib_common.utils.BaseEvent;
import com.wellerix.module_home.fragment.HomeNewFragment;
import com.wellerix.module_mine.fragment.MineNewFragment;
import com.wellerix.module_mine.fragment.MineOrderFragment;
import com.wellerix.twelvestreet.jmessage.MessageListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * App主页：首页、消息、（商家）订单、我的，底部标签切换
 */
@Route(path = ConstantArouter.PATH_APP_HOMEACTIVITY)
public class HomeActivity extends BaseActivity<BaseViewImp, BasePresenter<BaseViewImp>> implements OnTabSelectListener {

    private CommonTabLayout home_tab;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the page on screen. It stays -1 until the first showFragment call, so nothing is
     * hidden on that first call.
     */
    private int currentTab = -1;
    /**
     * 商家订单标签的位置，用户身份没有该标签时为 -1
     */
    private int orderTab = -1;
    private int userType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public BasePresenter<BaseViewImp> createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public void init() {
        // 1 用户，2 商家
        userType = getIntent().getIntExtra("userType", 1);
        home_tab = findViewById(R.id.home_tab);

        addTab(getString(R.string.home_tab_home), new HomeNewFragment());
        addTab(getString(R.string.home_tab_message), new MessageListFragment());
        if (userType == 2) {
            // Recorded before the tab is added, so it equals the new tab's index. For a merchant
            // that is 2, after home (0) and message (1), with mine at 3.
            orderTab = mFragments.size();
            addTab(getString(R.string.home_tab_order), new MineOrderFragment());
        }
        addTab(getString(R.string.home_tab_mine), new MineNewFragment());

        home_tab.setTabData(mTabEntities);
        home_tab.setOnTabSelectListener(this);
        showFragment(0);
        EventBus.getDefault().register(this);
    }

    private void addTab(String title, Fragment fragment) {
        // The tab id is the list size before adding, which is the same index the fragment receives
        // on the next line.
        mTabEntities.add(new TabIdEntity(title, mFragments.size()));
        mFragments.add(fragment);
    }

    /**
     * 显示第 index 个页面，首次显示时才添加
     */
    private void showFragment(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // hide keeps the old page attached, so its state survives when the user switches back.
        if (currentTab >= 0) {
            transaction.hide(mFragments.get(currentTab));
        }
        Fragment fragment = mFragments.get(index);
        // A page is added to home_container only the first time it is shown; after that it is just
        // shown again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.home_container, fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, though that transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    @Override
    public void onTabSelect(int position) {
        showFragment(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * 我的页面点“订单”（商家）发 code 102：切到订单标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(BaseEvent event) {
        if (event.getCode() == 102 && orderTab >= 0) {
            // Both the tab strip and the content are moved, so the highlighted tab matches the
            // page shown.
            home_tab.setCurrentTab(orderTab);
            showFragment(orderTab);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
