/*
 * Adds nothing to the inherited WxPayEntryActivity; it only supplies this class name.
 */
package com.book.keep.wxapi

import com.book.keep.third.wx.WxPayEntryActivity

class WXPayEntryActivity : WxPayEntryActivity()
