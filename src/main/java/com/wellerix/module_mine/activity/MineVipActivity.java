/*
 * Shows the membership screen, whose layout switches on userRole. Role 1 gets the member view with
 * avatar, name, level and a help grid, and any other role gets the purchase buttons and a "more"
 * label. init binds the views, loads the avatar with Glide, calls userRoleUi for that switch and
 * then builds two four-column, non-scrolling icon grids. Either purchase view opens the payment
 * screen through ARouter with userId and userRole. In the help grid, taps are dispatched by
 * position to a toast or a call dialog.
 */
package com.wellerix.module_mine.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.RoleUpgradeBean;
import com.wellerix.lib_common.bean.model.IconTitleModel;
import com.wellerix.lib_common.manager.MyGridLayoutManager;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.CallPhoneDialog;
import com.wellerix.lib_common.widget.ShapeImageView;
import com.wellerix.lib_common.widget.decoration.HomeGridDecoration;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MineIconTitleAdapter;
import com.wellerix.module_mine.contract.MineVipContract;
import com.wellerix.module_mine.presenter.MineVipPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/MineVipActivity")
public class MineVipActivity extends BaseActivity<MineVipContract.View, MineVipContract.Presenter> implements MineVipContract.View, View.OnClickListener {

    private RelativeLayout rl_back_left;
    private TextView title_tv;

    /**
     * Held as a plain View, unlike the Button beside it, because only its visibility and click
     * listener are used.
     */
    private View button_become_plus;
    private RelativeLayout mine_head_bg;
    private Button button_become_vip;
    private ShapeImageView mine_user_head;
    private TextView mine_user_name;
    private TextView mine_user_vip_level;
    private TextView plus_more;
    private RelativeLayout home_help_rl;

    private RecyclerView home_recyclerView_privilege;
    private RecyclerView home_recyclerView_help;
    private MineIconTitleAdapter minePrivilegeAdapter;
    private MineIconTitleAdapter mineHelpAdapter;
    private List<IconTitleModel> privilegeModels = new ArrayList<>();
    private List<IconTitleModel> helpModels = new ArrayList<>();

    @Autowired
    int userRole;
    @Autowired
    long userId;
    @Autowired
    String userAvatar;
    @Autowired
    String userNickName;

    @Override
    public void onClick(View v) {
        // Back finishes the screen. Both purchase views share becomeVip, so they lead to the same
        // place. Nothing happens when ClickUtil.isNotFastClick() returns false.
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();

            } else if (v.getId() == R.id.button_become_vip || v.getId() == R.id.button_become_plus) {
                becomeVip();

            }
        }
    }

    private void becomeVip() {
        // Forwards userId and userRole to the payment screen; no result is read back here.
        ARouter.getInstance().build("/mine/MinePayActivity").withLong("userId", userId).withInt("userRole", userRole).navigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_plus;
    }

    @Override
    public MineVipContract.Presenter createPresenter() {

        return new MineVipPresenter(this);
    }

    @Override
    public MineVipContract.View createView() {

        return this;
    }

    @Override
    public void init() {
        /**沉浸式状态栏*/
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        rl_back_left = findViewById(R.id.rl_back_left);
        title_tv = findViewById(R.id.title_tv);
        mine_head_bg = findViewById(R.id.mine_head_bg);
        mine_user_head = findViewById(R.id.mine_user_head);
        mine_user_name = findViewById(R.id.mine_user_name);
        mine_user_vip_level = findViewById(R.id.mine_user_vip_level);
        button_become_vip = findViewById(R.id.button_become_vip);
        home_recyclerView_privilege = findViewById(R.id.home_recyclerView_privilege);
        home_recyclerView_help = findViewById(R.id.home_recyclerView_help);
        button_become_plus = findViewById(R.id.button_become_plus);
        plus_more = findViewById(R.id.plus_more);
        home_help_rl = findViewById(R.id.home_help_rl);

        title_tv.setText(getResources().getString(R.string.mine_vip_title));
        // Sets the purchase label in code as two lines split by the newline, replacing any text
        // from the layout.
        button_become_vip.setText("立即购买十二街礼包\n¥198/年");

        rl_back_left.setOnClickListener(this);
        button_become_vip.setOnClickListener(this);
        button_become_plus.setOnClickListener(this);

        // The placeholder, fallback and error images are the same default avatar, so a null or
        // failing userAvatar still shows a picture.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_user_image)//占位图，正在加载图片的时候显示的图片
                .fallback(R.mipmap.default_user_image)//请求的url为空时显示图片
                .error(R.mipmap.default_user_image)//加载出错显示图片（包含请求的url出错或者网络错误）
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//磁盘缓存策略

        // The request is made for every role, even though userRoleUi hides mine_user_head for
        // non-members.
        Glide.with(this)
                .load(userAvatar)//要加载的图片路径或者url
                .apply(options)
                .into(mine_user_head);

        mine_user_name.setText(userNickName);
        // Only role 1 counts as a member; every other value, including an absent 0, gets the
        // purchase layout.
        userRoleUi(userRole == 1);
        initPrivilegeModels();
        initHelpModels();
    }

    /**
     * The toggles work in pairs. The purchase views (both buttons and plus_more) are visible
     * exactly when the member views (help block, help grid, avatar, name, level) are gone. The
     * header background is bg3 for members and bg1 otherwise.
     */
    private void userRoleUi(boolean isPlus) {
        button_become_vip.setVisibility(isPlus ? View.GONE : View.VISIBLE);
        button_become_plus.setVisibility(isPlus ? View.GONE : View.VISIBLE);
        mine_head_bg.setBackground(getResources().getDrawable(isPlus ? R.mipmap.icon_plus_bg3 : R.mipmap.icon_plus_bg1));
        //plus
        plus_more.setVisibility(isPlus ? View.GONE : View.VISIBLE);

        home_help_rl.setVisibility(isPlus ? View.VISIBLE : View.GONE);
        home_recyclerView_help.setVisibility(isPlus ? View.VISIBLE : View.GONE);
        mine_user_head.setVisibility(isPlus ? View.VISIBLE : View.GONE);
        mine_user_name.setVisibility(isPlus ? View.VISIBLE : View.GONE);
        mine_user_vip_level.setVisibility(isPlus ? View.VISIBLE : View.GONE);

    }

    private void initPrivilegeModels() {
        // Four columns with scrolling off, so the four privilege entries fill one row and the grid
        // never scrolls.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 4);
        gridLayoutManager.setScrollEnabled(false);
        home_recyclerView_privilege.setLayoutManager(gridLayoutManager);
        home_recyclerView_privilege.addItemDecoration(new HomeGridDecoration(this, 12.0F));
        home_recyclerView_privilege.setItemAnimator(new DefaultItemAnimator());
        privilegeModels = getPrivilegeModels();
        minePrivilegeAdapter = new MineIconTitleAdapter(this, R.layout.mine_item_icon_title, privilegeModels);
        home_recyclerView_privilege.setAdapter(minePrivilegeAdapter);

        // The privilege grid registers a listener, but taps on it have no effect.
        minePrivilegeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initHelpModels() {
        // Same grid setup as the privilege grid; its three entries leave the fourth column of the
        // row empty.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 4);
        gridLayoutManager.setScrollEnabled(false);
        home_recyclerView_help.setLayoutManager(gridLayoutManager);
        home_recyclerView_help.addItemDecoration(new HomeGridDecoration(this, 12.0F));
        home_recyclerView_help.setItemAnimator(new DefaultItemAnimator());
        helpModels = getHelpModels();
        mineHelpAdapter = new MineIconTitleAdapter(this, R.layout.mine_item_icon_title, helpModels);
        home_recyclerView_help.setAdapter(mineHelpAdapter);

        mineHelpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch is by position, so the order in getHelpModels decides what each entry
                // does. Positions 0 and 2 only show a toast, and position 1 opens the call dialog.
                if (position == 0) {
                    //封号查詢
                    ToastUtils.showShort("近期开放");
                } else if (position == 1) {
                    //聯繫客服
                    callService();
                } else if (position == 2) {
                    //更多權限
                    ToastUtils.showShort("敬请期待");
                }
            }
        });
    }

    /**
     * Returns a new list on each call with fixed icons and titles; grid order is list order.
     */
    public List<IconTitleModel> getPrivilegeModels() {
        List<IconTitleModel> datas = new ArrayList<IconTitleModel>();
        datas.add(new IconTitleModel(R.mipmap.icon_plus_consume, "会员特价"));
        datas.add(new IconTitleModel(R.mipmap.icon_plus_invitation, "分享收益"));
        datas.add(new IconTitleModel(R.mipmap.icon_plus_birth, "折上优惠"));
        datas.add(new IconTitleModel(R.mipmap.icon_plus_manager, "专属客服"));

        return datas;

    }

    /**
     * This order must match the position checks in initHelpModels, because taps are matched by
     * index, not by title.
     */
    public List<IconTitleModel> getHelpModels() {
        List<IconTitleModel> datas = new ArrayList<IconTitleModel>();
        datas.add(new IconTitleModel(R.mipmap.icon_plus_search, "封号查询"));
        datas.add(new IconTitleModel(R.mipmap.icon_plus_contact, "联系客服"));
        datas.add(new IconTitleModel(R.mipmap.icon_plus_more, "更多权限"));

        return datas;

    }

    @Override
    public void getUpgradeResult(BaseResponse<RoleUpgradeBean> data) {

    }

    /**
     * 拨打客服
     */
    private void callService() {
        // Passes this activity as both of the first two arguments, along with a fixed number
        // string; the dialog is shown at once and no reference to it is kept.
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this, this, "000-00000000");
        callPhoneDialog.show();

    }


}
