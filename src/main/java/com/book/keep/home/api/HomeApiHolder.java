/*
 * Holds one lazily built HomeApi client: the first call to getApi loads the nested holder class,
 * whose static initializer builds the client through ApiClientFactory, and later calls reuse the
 * same instance.
 */
package com.book.keep.home.api;

import com.book.keep.bean.Config;
import com.book.keep.bean.FetchAutoSwitch;
import com.book.keep.home.bean.BillStatData;
import com.book.keep.home.bean.UploadBillEntity;
import com.smart.scan.library.http.ApiClientFactory;
import com.smart.scan.library.http.Call;
import com.smart.scan.library.http.GET;
import com.smart.scan.library.http.HEADER;
import com.smart.scan.library.http.JsonBody;
import com.smart.scan.library.http.POST;
import com.smart.scan.library.http.POSTJSON;
import com.smart.scan.library.http.RequestParamsNoEncrypt;
import com.smart.scan.library.http.bean.Response;

import java.util.Map;

public class HomeApiHolder {

    /**
     * The JVM runs this initializer once, on first access, so creation is lazy and needs no
     * explicit locking.
     */
    private static class HomeApiSingleton {
        public static final HomeApi api = new ApiClientFactory.ApiClientBuilder()
                .build()
                .create(HomeApi.class);
    }

    public static HomeApi getApi() {
        return HomeApiSingleton.api;
    }

    /**
     * Each POST method takes a JSON string already signed by RequestSigner, while the two GET
     * methods take no parameters.
     */
    public interface HomeApi {
        @POST("/app/bill/add")
        @POSTJSON
        Call<Response<Object>> upLoadBill(@JsonBody String params);

        @POST("/app/bill/delete")
        @POSTJSON
        Call<Response<Object>> deleteBill(@JsonBody String params);

        @POST("/app/bill/list")
        @POSTJSON
        Call<Response<UploadBillEntity>> getBillList(@JsonBody String params);

        @POST("/app/bill/stats")
        @POSTJSON
        Call<Response<BillStatData>> getBillStat(@JsonBody String params);

        @GET("/app/config/bill")
        Call<Response<Config>> getConfig();

        @GET("/app/bill/getAutoSwitch")
        Call<Response<FetchAutoSwitch>> getAutoSwitch();

        /**
         * Also takes a header map and carries RequestParamsNoEncrypt; BillRemoteApi signs its
         * parameters with encryption off to match.
         */
        @POST("/app/feature/auth")
        @POSTJSON
        @RequestParamsNoEncrypt
        Call<Response<Object>> featureAuth(@HEADER Map<String, String> header, @JsonBody String params);

        @POST("/app/bill/setAutoSwitch")
        @POSTJSON
        Call<Response<Object>> setAutoSwitch(@JsonBody String params);
    }
}
