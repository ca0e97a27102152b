/*
 * Hands out one shared LoginApi proxy, built by ApiClientFactory on first use, for the user-info
 * and logout endpoints.
 */
package com.book.keep.account.api;

import com.book.keep.account.entity.UserInfoEntity;
import com.smart.scan.library.http.ApiClientFactory;
import com.smart.scan.library.http.Call;
import com.smart.scan.library.http.GET;
import com.smart.scan.library.http.bean.Response;

public class LoginApiHolder {


    private LoginApiHolder() {}

    public static LoginApi getLoginApi() {
        return LazyLoginApi.getInstance();
    }

    /**
     * The nested class, and with it the client, is initialized only on the first getLoginApi call.
     * JVM class initialization runs that build once, even across threads.
     */
    private static class LazyLoginApi {

        private static final LoginApi loginApi = new ApiClientFactory.ApiClientBuilder().build().create(LoginApi.class);

        static LoginApi getInstance() {
            return loginApi;
        }
    }

    public interface LoginApi {

        @GET("/app/user/info")
        Call<Response<UserInfoEntity>> getUserInfo();


        @GET("/app/user/logout")
        Call<Response<Object>> userLoginOut();
    }

}
