package com.syvarix.foex.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The back end's address is a setting: the system property "foex.base_url", this machine's
     * port 8080 when it is not set.
     */
    public static final String BASE_URL_PROPERTY = "foex.base_url";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        String base_url = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/api/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base_url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(base_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers on the main thread, as Retrofit does on a device (it only detects Dalvik)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
