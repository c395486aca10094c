/*
 * Copies the launch intent's phone, password, identifyCode, replenish and userId extras into the
 * matching fields of the target activity.
 */
package com.wellerix.lib_common.common.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterUserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterUserInfoActivity substitute = (RegisterUserInfoActivity)target;
    // A missing string extra yields null.
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.password = substitute.getIntent().getStringExtra("password");
    substitute.identifyCode = substitute.getIntent().getStringExtra("identifyCode");
    // For the boolean and the long, the field's current value is the default, so a missing extra
    // leaves false or 0 in place.
    substitute.replenish = substitute.getIntent().getBooleanExtra("replenish", substitute.replenish);
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
  }
}
