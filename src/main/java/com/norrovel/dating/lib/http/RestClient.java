package com.norrovel.dating.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client. Its base URL is the setting "server_url" (preferences, else the
 * string resource), and each request carries the signed-in user's id.
 */
public class RestClient {
    public static final String KEY_SERVER_URL = "server_url";
    public static final String HEADER_USER_ID = "X-Usr-Id";

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = App.getInstance().getPreferences()
                .getString(KEY_SERVER_URL, App.getInstance().getString(R.string.server_url));
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    UserProfileItemBean user = App.getUser_2();
                    Request.Builder request = chain.request().newBuilder();
                    if (user != null) {
                        request.header(HEADER_USER_ID, user.getUsr_id());
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            final Handler handler = new Handler(Looper.getMainLooper());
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
}
