/*
 * Caches the Retrofit instance, declares the server endpoints in Api, and offers static shortcuts
 * that create an Api proxy and return an unstarted Call. getRetrofit reads the base URL on every
 * call and rebuilds when it differs from the cached instance, so a changed preference applies to
 * the next request. An OkHttp interceptor adds the current user's id header at send time. The
 * callback executor posts results to the main thread, so enqueue callbacks such as CustomCallBack
 * run there.
 */
package com.norrovel.dating.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.ActivityBean;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ChatBean;
import com.norrovel.dating.lib.bean.QuestionBean;
import com.norrovel.dating.lib.bean.UserListBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app's one Retrofit client. Its base URL is the setting "server_url" (preferences, else the
 * string resource), and each request carries the signed-in user's id.
 */
public class RestClient {
    public static final String KEY_SERVER_URL = "server_url";
    public static final String HEADER_USER_ID = "X-Usr-Id";

    /**
     * Cached across calls and written only inside the synchronized getRetrofit.
     */
    private static Retrofit retrofit;

    public interface Api {
        /**
         * Retrofit sends types as one types query parameter per array element. It also leaves out
         * any query parameter whose value is null.
         */
        @GET("profile")
        Call<UserProfileBean> getUserProfile(@Query("user_id") String userId, @Query("types") String[] types,
                                             @Query("near_by") boolean isFromNearBy, @Query("with_status") boolean withStatus);

        /**
         * A null lastId or region drops that parameter from the URL, while the int parameters are
         * always sent.
         */
        @GET("moments")
        Call<ActivityBean> getMoments(@Query("user_id") String userId, @Query("type") String type,
                                      @Query("last_id") String lastId, @Query("page_size") int pageSize,
                                      @Query("page") int page, @Query("comment_cnt") int commentCnt,
                                      @Query("region") String region);

        @GET("question")
        Call<QuestionBean> question();

        @FormUrlEncoded
        @POST("question/answer")
        Call<BaseBean> answerQuestion(@Field("question_id") String questionId, @Field("answer") String answer);

        /**
         * Sends the RequestBody unchanged, so the caller sets its media type.
         */
        @POST("picture/upload")
        Call<UserListBean> uploadPicture(@Body RequestBody picture);

        @GET("chat")
        Call<ChatBean> chat(@Query("user_id") String userId);

        @FormUrlEncoded
        @POST("chat/send")
        Call<BaseBean> sendMessage(@Field("user_id") String userId, @Field("text") String text);

        /**
         * The action argument fills the {action} path segment, so one method posts to several
         * user/... endpoints. Retrofit URL-encodes the value.
         */
        @FormUrlEncoded
        @POST("user/{action}")
        Call<BaseBean> relation(@Path("action") String action, @Field("user_id") String userId, @Field("on") boolean on);
    }

    /**
     * Synchronized so two threads cannot both build an instance and race on the field. Example: if
     * server_url in the preferences changes, the next call sees a different baseUrl and builds a
     * new instance, while Api proxies made earlier keep the old URL. The check compares text with
     * HttpUrl's printed form, so a setting written differently, such as with an upper-case host,
     * rebuilds on each call. Retrofit also rejects a base URL whose path lacks a trailing slash.
     */
    public static synchronized Retrofit getRetrofit() {
        String baseUrl = App.getInstance().getPreferences()
                .getString(KEY_SERVER_URL, App.getInstance().getString(R.string.server_url));
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // Called for each request rather than once at build time, so the header
                    // follows whatever getCurrentUser returns at send time. With no user, the
                    // header is left off.
                    UserProfileItemBean user = App.getCurrentUser();
                    Request.Builder request = chain.request().newBuilder();
                    if (user != null) {
                        // header() replaces any X-Usr-Id already on the request instead of adding
                        // a second one.
                        request.header(HEADER_USER_ID, user.getUsr_id());
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            // A main-looper Handler, so Retrofit's enqueue callbacks run on the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            // The Gson converter maps JSON keys onto the beans' field names.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Builds a fresh proxy from whatever getRetrofit returns now; an Api kept across a server_url
     * change still uses the old base URL.
     */
    public static Api api() {
        return getRetrofit().create(Api.class);
    }

    /**
     * Returns the Call without running it. The caller enqueues or executes it, and Retrofit allows
     * that only once per Call.
     */
    public static Call<UserProfileBean> getUserProfile(String userId, String[] types, boolean isFromNearBy, boolean withStatus) {
        return api().getUserProfile(userId, types, isFromNearBy, withStatus);
    }

    public static Call<ActivityBean> getMoments(String userId, String type, String lastId, int pageSize, int page,
                                                int commentCnt, String region) {
        return api().getMoments(userId, type, lastId, pageSize, page, commentCnt, region);
    }

    public static Call<QuestionBean> question() {
        return api().question();
    }
}
