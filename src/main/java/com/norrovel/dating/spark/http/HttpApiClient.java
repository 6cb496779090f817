package com.norrovel.dating.spark.http;

import com.norrovel.dating.lib.bean.UserListBean;
import com.norrovel.dating.lib.http.RestClient;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The Let's Meet and matches calls, over RestClient's Retrofit client.
 */
public class HttpApiClient {

    interface Api {
        @GET("meet/list")
        Call<UserListBean> letsMeet();
    }

    private static Api api() {
        return RestClient.getRetrofit().create(Api.class);
    }

    public static Call<UserListBean> letsMeet() {
        return api().letsMeet();
    }
}
