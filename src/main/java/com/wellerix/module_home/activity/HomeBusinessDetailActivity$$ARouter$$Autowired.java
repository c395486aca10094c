/*
 * Injector for HomeBusinessDetailActivity that copies the businessName and businessId intent
 * extras into the activity's fields when it is invoked.
 */
package com.wellerix.module_home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeBusinessDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeBusinessDetailActivity substitute = (HomeBusinessDetailActivity)target;
    substitute.businessName = substitute.getIntent().getStringExtra("businessName");
    // If the extra is absent, businessId keeps its current field value.
    substitute.businessId = substitute.getIntent().getLongExtra("businessId", substitute.businessId);
  }
}
