package com.smart.scan.report

import com.smart.scan.library.http.Call
import com.smart.scan.library.http.GET
import com.smart.scan.library.http.JsonBody
import com.smart.scan.library.http.POST
import com.smart.scan.library.http.POSTJSON
import com.smart.scan.library.http.bean.Response

/**
 * Paid-order report: which paid orders still wait to be reported, and marking one reported.
 */
interface ReportApi {

    @GET("/app/order/needReport")
    fun needReport(): Call<Response<NeedReportData>?>?

    /**
     * Body: {"orderNo": orderNo}.
     */
    @POST("/app/order/finishReport")
    @POSTJSON
    fun finishReport(@JsonBody params: String?): Call<Response<Any>?>?
}
