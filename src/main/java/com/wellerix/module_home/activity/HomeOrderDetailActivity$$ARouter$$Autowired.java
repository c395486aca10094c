/*
 * Copies the launch intent's stateType, userId, orderSn, orderId and businessId extras into the
 * same-named fields of the HomeOrderDetailActivity given to inject.
 */
package com.wellerix.module_home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeOrderDetailActivity substitute = (HomeOrderDetailActivity)target;
    // Each read passes the field's current value as the default, so a missing extra leaves that
    // field as it was, 0 for a field not set before.
    substitute.stateType = substitute.getIntent().getIntExtra("stateType", substitute.stateType);
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
    substitute.orderSn = substitute.getIntent().getLongExtra("orderSn", substitute.orderSn);
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.businessId = substitute.getIntent().getLongExtra("businessId", substitute.businessId);
  }
}
