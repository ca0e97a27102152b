package com.book.keep.third.event

import com.smart.scan.library.annotation.NotProguard

/**
 * 微信支付回调产生的转化事件
 *
 * @property respCode Int 微信支付回调的 errCode
 */
@NotProguard
data class WxPayRespEvent(var respCode: Int)
