/*
 * Fills VideoActivity.videoUrl from the launching intent's extras when ARouter injects the
 * activity. The field keeps its existing value when there are no extras or no videoUrl entry.
 */
package com.book.keep.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by its class name
class `VideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws if ARouter passes a target of any other type.
        val substitute = target as VideoActivity
        val bundle = if (substitute.intent.extras == null) null else substitute.intent.extras
        substitute.videoUrl =
            if (null == bundle) substitute.videoUrl else bundle.getString("videoUrl", substitute.videoUrl)
    }
}
