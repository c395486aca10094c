/*
 * Copies the route's intent extras into MineModifyActivity's type, userId and userType fields when
 * ARouter injects the activity.
 */
package com.wellerix.module_mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineModifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineModifyActivity substitute = (MineModifyActivity)target;
    // Each extra falls back to the field's current value, so a missing key leaves it unchanged;
    // for type that is 0, the phone flow.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
    substitute.userType = substitute.getIntent().getIntExtra("userType", substitute.userType);
  }
}
