/*
 * Fills the @Autowired fields of the RegisterBusinessActivity passed to inject from the extras of
 * its launching intent, using each field's name as the key. getStringExtra gives null for a
 * missing key. The boolean, long and int reads pass the field's current value as the default, so
 * an absent extra leaves the field as it was.
 */
package com.wellerix.lib_common.common.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterBusinessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterBusinessActivity substitute = (RegisterBusinessActivity)target;
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.password = substitute.getIntent().getStringExtra("password");
    substitute.identifyCode = substitute.getIntent().getStringExtra("identifyCode");
    substitute.replenish = substitute.getIntent().getBooleanExtra("replenish", substitute.replenish);
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
    substitute.userType = substitute.getIntent().getIntExtra("userType", substitute.userType);
  }
}
