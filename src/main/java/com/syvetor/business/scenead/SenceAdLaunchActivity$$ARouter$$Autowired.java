/*
 * ARouter injector that fills `SenceAdLaunchActivity`'s `type` and `param` from its intent extras.
 * Each field keeps its current value when the extras bundle is missing or lacks the key.
 */
package com.syvetor.business.scenead;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;

public class SenceAdLaunchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Writes the fields directly, which works because they are protected and this class is in the
    // same package.
    SenceAdLaunchActivity substitute = (SenceAdLaunchActivity)target;
    // `getExtras()` is fetched again for each field. The `getString` default is the field's own
    // value, so an absent key leaves it unchanged.
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.type);
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.param);
  }
}
