/*
 * Each public method builds Api from RestClient's Retrofit and returns an unexecuted Call, which
 * the caller enqueues or executes; the paths are relative to that Retrofit's base URL.
 */
package com.norrovel.dating.spark.http;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.UserListBean;
import com.norrovel.dating.lib.bean.connection.VisitorBean;
import com.norrovel.dating.lib.http.RestClient;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The Let's Meet and matches calls, over RestClient's Retrofit client.
 */
public class HttpApiClient {

    interface Api {
        @GET("meet/list")
        Call<UserListBean> letsMeet();

        /**
         * The page goes in the query string, as in match/list?page=2.
         */
        @GET("match/list")
        Call<VisitorBean> meetMyMatched(@Query("page") int page);

        /**
         * Both values are sent as form fields; the boolean is sent as the text true or false.
         */
        @FormUrlEncoded
        @POST("match/unmatch")
        Call<BaseBean> unMatch(@Field("user_id") String userId, @Field("from_matches") boolean fromMatches);
    }

    /**
     * create is called for every request rather than cached.
     */
    private static Api api() {
        return RestClient.getRetrofit().create(Api.class);
    }

    public static Call<UserListBean> letsMeet() {
        return api().letsMeet();
    }

    /**
     * One page of the signed-in user's matches; 0 is the first.
     */
    public static Call<VisitorBean> meetMyMatched(int page) {
        return api().meetMyMatched(page);
    }

    public static Call<BaseBean> unMatch(String userId, boolean fromMatches) {
        return api().unMatch(userId, fromMatches);
    }
}
