/*
 * Shows one merchant's details and opens the order screen with them. init binds the views, shows
 * the routed businessName and asks the presenter for details by businessId. The presenter answers
 * through getMerchantResult, which stores merchantModel and fills the views and the image. onClick
 * reads that stored model, so the order button does nothing until the answer has arrived.
 */
package com.wellerix.module_home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.MerchantModel;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.module_home.R;
import com.wellerix.module_home.contract.HomeBusinessDetailContract;
import com.wellerix.module_home.presenter.HomeBusinessDetailPresenter;

import java.util.HashMap;

/**
 * 商家详情：展示商家信息，下单进入订单编辑页
 */
@Route(path = "/home/HomeBusinessDetailActivity")
public class HomeBusinessDetailActivity extends BaseActivity<HomeBusinessDetailContract.View, HomeBusinessDetailContract.Presenter> implements HomeBusinessDetailContract.View, View.OnClickListener {

    /**
     * Filled from the intent extra of the same name by the injector. init reads it, so injection
     * has to happen before init.
     */
    @Autowired
    String businessName;
    @Autowired
    long businessId;

    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;
    private ImageView business_image;
    private TextView business_name;
    private TextView business_address;
    private TextView business_manager;
    private TextView business_phone;
    private TextView business_remark;
    private Button business_order_button;

    /**
     * 商家详情，返回前为空，此时下单按钮不响应
     */
    private MerchantModel merchantModel;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_business_detail;
    }

    @Override
    public HomeBusinessDetailContract.Presenter createPresenter() {
        return new HomeBusinessDetailPresenter(this);
    }

    @Override
    public HomeBusinessDetailContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        // The status bar is made translucent with dark icons, while the root view keeps padding
        // for it so content is not drawn under the bar.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        business_image = (ImageView) findViewById(R.id.business_image);
        business_name = (TextView) findViewById(R.id.business_name);
        business_address = (TextView) findViewById(R.id.business_address);
        business_manager = (TextView) findViewById(R.id.business_manager);
        business_phone = (TextView) findViewById(R.id.business_phone);
        business_remark = (TextView) findViewById(R.id.business_remark);
        business_order_button = (Button) findViewById(R.id.business_order_button);

        chock_tv_right.setVisibility(View.GONE);
        // The routed name fills the title and the name field until the detail response replaces
        // both.
        title_tv.setText(businessName);
        business_name.setText(businessName);
        rl_back_left.setOnClickListener(this);
        business_order_button.setOnClickListener(this);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("businessId", businessId);
        // The request carries only businessId, and its result arrives later through
        // getMerchantResult.
        getPresenter().getMerchantDetial(hashMap, false, true);
    }

    @Override
    public void onClick(View v) {
        // The throttle is shared app-wide, so any tap within 1000 ms of an accepted click on any
        // button is ignored.
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.business_order_button) {
                // merchantModel is null until getMerchantResult has run, so early taps are ignored
                // rather than sending empty extras.
                if (merchantModel != null) {
                    // Details are passed to the order route as keyed extras, and the phone number
                    // is sent as a long.
                    ARouter.getInstance().build("/home/HomeOrderWriteActivity")
                            .withLong("businessId", merchantModel.getBusinessId())
                            .withString("businessAddress", merchantModel.getBusinessAddress())
                            .withString("businessName", merchantModel.getBusinessName())
                            .withString("managerName", merchantModel.getManagerName())
                            .withLong("phone", merchantModel.getBusinessPhone())
                            .withString("remark", merchantModel.getRemark())
                            .navigation();
                }
            }
        }
    }

    @Override
    public void getMerchantResult(BaseResponse<MerchantModel> data) {
        // The fetched model replaces the routed name in the title and name fields, and the other
        // text views get fixed label prefixes.
        merchantModel = data.getData();
        title_tv.setText(merchantModel.getBusinessName());
        business_name.setText(merchantModel.getBusinessName());
        business_address.setText("地址：" + merchantModel.getBusinessAddress());
        business_manager.setText("联系人：" + merchantModel.getManagerName());
        business_phone.setText("电话：" + merchantModel.getBusinessPhone());
        business_remark.setText(merchantModel.getRemark());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.business_default_image)//占位图
                .fallback(R.mipmap.business_default_image)//Url为空图
                .error(R.mipmap.business_default_image);//错误图
        // Glide is bound to this activity, so the image load stops when the activity is destroyed.
        Glide.with(this).load(merchantModel.getBusinessImg()).apply(options).into(business_image);
    }
}
