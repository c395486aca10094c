/*
 * Runs when ARouter injects into a HomeOrderWriteActivity, copying the route's Intent extras into
 * that activity's @Autowired fields by key name.
 */
package com.wellerix.module_home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeOrderWriteActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target is cast without a check, so this injector only accepts a
        // HomeOrderWriteActivity.
        HomeOrderWriteActivity substitute = (HomeOrderWriteActivity)target;
        /*名称获取*/
        substitute.businessId = substitute.getIntent().getLongExtra("businessId", substitute.businessId);
        substitute.businessAddress = substitute.getIntent().getStringExtra("businessAddress");
        substitute.businessName = substitute.getIntent().getStringExtra("businessName");
        substitute.managerName = substitute.getIntent().getStringExtra("managerName");
        substitute.phone = substitute.getIntent().getLongExtra("phone", substitute.phone);
        substitute.remark = substitute.getIntent().getStringExtra("remark");
    }
}
