/*
 * Copies one string extra from the target activity's launch intent into
 * ShareActivity.sharecontent. It also looks up ARouter's SerializationService and stores it in a
 * field.
 */
package com.syvetor.business.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;

public class ShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareActivity substitute = (ShareActivity)target;
    // The extra is read under a decoded key. The current sharecontent value is kept when the
    // intent has no extras bundle, and getString's default also keeps it when the key is absent.
    substitute.sharecontent = substitute.getIntent().getExtras() == null ? substitute.sharecontent : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.sharecontent);
    
  }
}
