/*
 * Shows the settings screen: a back button, a fixed, non-scrolling list of setting rows and a
 * logout button. init binds the views, wires the clicks and calls initSettingList. initSettingList
 * builds the rows with setSettingModels and hooks each row tap to a switch on the row's settingId,
 * which opens another screen through ARouter or posts an EventBus event. The user fields that
 * ARouter's @Autowired fills are passed on to those screens, and userType also picks one row's
 * subtitle. Logout clears all cookies and starts the login screen in a fresh task.
 */
package com.wellerix.module_mine.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.bean.model.SettingModel;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.lib_common.net.cookies.CookiesManager;
import com.wellerix.lib_common.utils.BaseEvent;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MineSettingAdapter;
import com.wellerix.module_mine.contract.MineSettingContract;
import com.wellerix.module_mine.presenter.MineSettingPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/mine/MineSettingActivity")
public class MineSettingActivity extends BaseActivity<MineSettingContract.View, MineSettingContract.Presenter> implements MineSettingContract.View, View.OnClickListener {

    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;
    private RecyclerView mine_setting_recyclerView;
    private Button button_logout;

    private MineSettingAdapter mineSettingAdapter;
    /**
     * The adapter is given this same list object, so a tap's position indexes the row the adapter
     * shows. initSettingList swaps in the built list before the adapter is created.
     */
    private List<SettingModel> settingModels = new ArrayList<>();

    @Autowired
    int userRole;
    @Autowired
    int userType;
    @Autowired
    long userId;
    @Autowired
    String userAvatar;
    @Autowired
    String userNickName;


    @Override
    public void onClick(View v) {

        // Both actions run only when ClickUtil.isNotFastClick() returns true; a tap it rejects
        // does nothing.
        if (ClickUtil.isNotFastClick()) {

            if (v.getId() == R.id.rl_back_left) {
                finish();

            } else if (v.getId() == R.id.button_logout) {
                //退出登录清除Cookies
                CookiesManager.clearAllCookies();
                //进入登录界面
                Intent intent_login = new Intent();
                intent_login.setClass(this, LoginActivity.class);
                // A new task in place of this one, so no signed-in screen stays reachable with back.
                intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent_login);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_setting;
    }

    @Override
    public MineSettingContract.Presenter createPresenter() {

        return new MineSettingPresenter(this);
    }

    @Override
    public MineSettingContract.View createView() {

        return this;
    }

    @Override
    public void init() {

        /**沉浸式状态栏*/
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        rl_back_left = findViewById(R.id.rl_back_left);
        title_tv = findViewById(R.id.title_tv);
        chock_tv_right = findViewById(R.id.chock_tv_right);
        mine_setting_recyclerView = findViewById(R.id.mine_setting_recyclerView);
        button_logout = findViewById(R.id.button_logout);

        rl_back_left.setOnClickListener(this);
        button_logout.setOnClickListener(this);

        // The right-hand title action is hidden on this screen, leaving back and the title in the
        // bar.
        chock_tv_right.setVisibility(View.GONE);
        title_tv.setText(getResources().getString(R.string.mine_setting_title));

        initSettingList();
    }

    private void initSettingList() {
        settingModels = setSettingModels();

        // Vertical layout with vertical scrolling turned off, so the list does not scroll by
        // itself. Nested scrolling, disabled below, is also off, so the list does not take part in
        // a parent's scrolling.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mine_setting_recyclerView.setLayoutManager(lm);
        mine_setting_recyclerView.addItemDecoration(new DividerItemDecoration(this, OrientationHelper.VERTICAL));
        mine_setting_recyclerView.setItemAnimator(new DefaultItemAnimator());
        mine_setting_recyclerView.setNestedScrollingEnabled(false);
        // The adapter gets settingModels itself rather than a copy made here, which keeps the
        // click handler's settingModels.get(position) in step with the rows on screen.
        mineSettingAdapter = new MineSettingAdapter(this, R.layout.mine_item_setting, settingModels);
        mine_setting_recyclerView.setAdapter(mineSettingAdapter);

        mineSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (ClickUtil.isNotFastClick()) {

                    // Dispatch goes by the model's settingId, not by its row, so reordering the
                    // list in setSettingModels keeps each row's target. The id 2 row opens the
                    // password form (type 1).
                    switch (settingModels.get(position).getSettingId()) {
                        case 1:
                            // Passes the row position as type, so the form this opens depends on
                            // where an id 1 model sits; at position 0 it sends type 0.
                            ARouter.getInstance().build("/mine/MineModifyActivity").withInt("type", position).withLong("userId", userId).withInt("userType", userType).navigation();

                            break;
                        case 2:
                            ARouter.getInstance().build("/mine/MineModifyActivity").withInt("type", 1).withLong("userId", userId).withInt("userType", userType).navigation();

                            break;
                        case 4:
                            //帮助中心
                            ARouter.getInstance().build("/mine/MineHelpActivity").withLong("userId", userId).navigation();

                            break;
                        case 6:
                            //使用状态 状态切換管理
                            ARouter.getInstance().build("/mine/MineStatusActivity").withString("userAvatar", userAvatar).withInt("userRole", userRole).withInt("userType",userType).navigation();

                            break;
                        case 7:
                            // Posts an EventBus event with code 101 and message "123" instead of
                            // opening a screen.
                            sendMsgForLog(101, 123);

                            break;
                        // Ids with no case here, including any newly added row id, ignore the tap.
                        default:

                            break;
                    }
                }
            }
        });


    }

    /**
     * Builds the rows in display order with ids 2, 4 and 6, the first two with an empty subtitle.
     * The third row's subtitle reads userType: 1 gives the user label, and any other value,
     * including an unset 0, gives the business label.
     */
    private List<SettingModel> setSettingModels() {
        List<SettingModel> datas = new ArrayList<SettingModel>();
        datas.add(new SettingModel(2, getResources().getString(R.string.mine_setting_revise), ""));
        datas.add(new SettingModel(4, getResources().getString(R.string.mine_setting_help), ""));
        datas.add(new SettingModel(6, getResources().getString(R.string.mine_setting_change), userType == 1 ? getResources().getString(R.string.mine_setting_user) : getResources().getString(R.string.mine_setting_business)));

        return datas;
    }

    /**
     * Wraps the code and the number in a BaseEvent, with the number as its decimal string: (101,
     * 123) gives code 101 and msg "123". The event is posted on the default EventBus to whichever
     * subscribers are registered.
     */
    private void sendMsgForLog(int code, int MessageNum) {
        BaseEvent event = new BaseEvent();
        event.setCode(code);
        event.setMsg(String.valueOf(MessageNum));
        EventBus.getDefault().post(event);
    }


}
