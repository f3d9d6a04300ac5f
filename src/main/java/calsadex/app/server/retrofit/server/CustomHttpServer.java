/*
 * Builds a new Retrofit instance and a new CustomUrlApi proxy on every call, for whatever base URL
 * is passed. Nothing is cached between calls.
 */
package calsadex.app.server.retrofit.server;

import calsadex.app.server.retrofit.api.custom.CustomUrlApi;

import retrofit2.Retrofit;

/**
 * 自定义网络请求类
 */
public class CustomHttpServer {

    private final Retrofit.Builder mBuilder;

    public CustomHttpServer(Retrofit.Builder baseBuilder) {
        mBuilder = baseBuilder;
    }

    /**
     * baseUrl changes the builder itself, and synchronized keeps two calls on this object from
     * building with each other's URL.
     */
    public synchronized CustomUrlApi createCustomUrlApi(String url) {
        return mBuilder.baseUrl(url).build().create(CustomUrlApi.class);
    }
}
