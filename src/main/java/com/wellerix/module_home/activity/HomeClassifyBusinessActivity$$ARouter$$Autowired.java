/*
 * Copies the extras of the Intent that launched a HomeClassifyBusinessActivity into that
 * activity's autowired fields when inject is called on it. The numeric fields pass their current
 * value as the default, so a missing extra leaves them unchanged. The title and the list become
 * null when their extra is absent.
 */
package com.wellerix.module_home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class HomeClassifyBusinessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a HomeClassifyBusinessActivity; any other object makes this cast throw
    // ClassCastException.
    HomeClassifyBusinessActivity substitute = (HomeClassifyBusinessActivity)target;
    substitute.classifyTitle = substitute.getIntent().getStringExtra("classifyTitle");
    // The extra is named "position", not "index".
    substitute.index = substitute.getIntent().getIntExtra("position", substitute.index);
    substitute.serviceId = substitute.getIntent().getLongExtra("serviceId", substitute.serviceId);
    substitute.serviceModels = (ArrayList)substitute.getIntent().getSerializableExtra("serviceModels");
    substitute.cityCode = substitute.getIntent().getIntExtra("cityCode", substitute.cityCode);
    substitute.countryCode = substitute.getIntent().getIntExtra("countryCode", substitute.countryCode);
  }
}
