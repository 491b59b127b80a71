package com.norratia.app.server.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Holds one lazily built proxy for the app API, shared by every caller.
 */
public class AppServerClient {
    private static AppServerClient$AppServer appServer;
    private static RequestInterceptor requestInterceptor = new AppServerRequestInterceptor();

    /**
     * Synchronized so two first calls cannot each build an adapter; later calls return the cached
     * proxy.
     */
    public static synchronized AppServerClient$AppServer getAppServer() {
        if (appServer == null) {
            Gson gson = new GsonBuilder()
                    .a(Date.class, new DateDeserializer())
                    .create();
            // Every call passes through the shared interceptor and this Gson; logging stays off.
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://api.service.example")
                    .setConverter(new GsonConverter(gson))
                    .setRequestInterceptor(requestInterceptor)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
            appServer = restAdapter.create(AppServerClient$AppServer.class);
        }
        return appServer;
    }
}
