/*
 * Adds nothing to the inherited WxEntryActivity; it only supplies this class name.
 */
package com.book.keep.wxapi

import com.book.keep.third.wx.WxEntryActivity

class WXEntryActivity : WxEntryActivity()
