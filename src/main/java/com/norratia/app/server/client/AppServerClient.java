/*
 * Lazily builds one shared Retrofit AppServer proxy aimed at the server_host string resource. Its
 * Gson reads Date fields from numeric millisecond values, and the shared request interceptor is
 * attached to every call.
 */
package com.norratia.app.server.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norratia.app.R;
import com.norratia.app.application.NorratiaApplication;

import java.util.Date;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class AppServerClient {
    private static AppServer appServer;
    private static RequestInterceptor requestInterceptor = new AppServerRequestInterceptor();

    /**
     * Synchronized so that concurrent first callers cannot both see null and build two adapters;
     * the endpoint is read from resources only on that first call and cached afterwards.
     */
    public static synchronized AppServer getAppServer() {
        if (appServer == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .create();
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(NorratiaApplication.getContext().getString(R.string.server_host))
                    .setConverter(new GsonConverter(gson))
                    .setRequestInterceptor(requestInterceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
            appServer = restAdapter.create(AppServer.class);
        }
        return appServer;
    }
}
