package app.alipay

/**
 * 支付宝Activity名称常量
 */
object AlipayActivityNames {
    /**
     * 支付宝登录Activity的全限定名
     */
    const val loginActivity: String = "com.eg.android.AlipayGphone.AlipayLogin"

    /**
     * 支付宝MSP容器Activity的全限定名
     */
    const val mspContainerActivity: String = "com.alipay.android.msp.ui.views.MspContainerActivity"

    /**
     * 支付宝MSP渲染Activity的全限定名
     */
    const val mspUniRenderActivity: String = "com.alipay.android.msp.ui.views.MspUniRenderActivity"

    /**
     * 支付宝Nebula容器Activity的全限定名
     */
    const val nebulaActivity: String =
        "com.alipay.mobile.nebulax.integration.mpaas.activity.NebulaActivity" + "$" + "Main"

    /**
     * 支付宝红包领取Activity的全限定名
     */
    const val snsCouponActivity: String = "com.alipay.android.phone.discovery.envelope.get.SnsCouponDetailActivity"
}
