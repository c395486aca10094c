/*
 * Copies the launching intent's extras into the four ARouter-autowired fields of
 * MineBusinessOrderDetailActivity when inject is called with that activity.
 */
package com.wellerix.module_mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineBusinessOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineBusinessOrderDetailActivity substitute = (MineBusinessOrderDetailActivity)target;
    // Each getter gets the field's current value as its default, so a missing extra leaves that
    // field unchanged; a target of any other type fails the cast above.
    substitute.stateType = substitute.getIntent().getIntExtra("stateType", substitute.stateType);
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.orderSn = substitute.getIntent().getLongExtra("orderSn", substitute.orderSn);
  }
}
