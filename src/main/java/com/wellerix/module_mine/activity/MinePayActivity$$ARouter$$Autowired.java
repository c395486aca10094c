/*
 * Fills MinePayActivity's userId and userRole from the launching intent's extras of the same
 * names. Each field's current value is the default, so a missing extra leaves it unchanged, which
 * is 0 for a fresh activity.
 */
package com.wellerix.module_mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injector in the form ARouter's AutowiredProcessor writes (the build runs only RouteProcessor). */
public class MinePayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires the target to be a MinePayActivity.
    MinePayActivity substitute = (MinePayActivity)target;
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
    substitute.userRole = substitute.getIntent().getIntExtra("userRole", substitute.userRole);
  }
}
