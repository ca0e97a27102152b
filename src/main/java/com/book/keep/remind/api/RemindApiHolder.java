/*
 * Gives one shared RemindApi proxy for the reminder endpoints. The proxy is built lazily through a
 * nested holder class: its static field is created on the first getApi call, and JVM class
 * initialisation makes that happen once, even across threads. The interface maps three POST calls,
 * which take an already-signed JSON string as the body, and one GET for the list. Each call
 * returns a Call that the caller enqueues.
 */
package com.book.keep.remind.api;

import com.book.keep.remind.bean.CreateResponse;
import com.book.keep.remind.entity.FetchNoticeEntity;
import com.smart.scan.library.http.ApiClientFactory;
import com.smart.scan.library.http.Call;
import com.smart.scan.library.http.GET;
import com.smart.scan.library.http.JsonBody;
import com.smart.scan.library.http.POST;
import com.smart.scan.library.http.POSTJSON;
import com.smart.scan.library.http.bean.Response;

public class RemindApiHolder {

    /**
     * Only static access is meant, so no instances are created.
     */
    private RemindApiHolder() {

    }

    public static RemindApi getApi() {
        return RemindApiSingleton.getInstance();
    }

    private static class RemindApiSingleton {
        private static final RemindApi instance = createApi();

        /**
         * Uses a default builder with no extra settings, so base URL and client options come from
         * the library defaults.
         */
        private static RemindApi createApi() {
            ApiClientFactory.ApiClientBuilder builder = new ApiClientFactory.ApiClientBuilder();
            return builder.build().create(RemindApi.class);

        }

        static RemindApi getInstance() {
            return instance;
        }
    }

    /**
     * Paths are relative, so they resolve against the base URL set inside ApiClientFactory.
     */
    public static interface RemindApi {

        @POSTJSON
        @POST("/app/bill/noticeAdd")
        Call<Response<CreateResponse>> addNotice(
                @JsonBody  String requestJson
        );

        @POSTJSON
        @POST("/app/bill/noticeEdit")
        Call<Response<Object>> editNotice(
                @JsonBody  String requestJson
        );

        @POSTJSON
        @POST("/app/bill/noticeDelete")
        Call<Response<Object>> deleteNotice(
                @JsonBody String requestJson
        );

        @GET("/app/bill/noticeList")
        Call<Response<FetchNoticeEntity>> getNoticeList(

        );
    }

}
