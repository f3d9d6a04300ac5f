/*
 * Caches the OaApi proxy built from the Retrofit instance for the current base URL. reset rebuilds
 * that instance with the new URL and discards the proxy so getOaApi recreates it. Both methods
 * synchronize on this object.
 */
package calsadex.app.server.retrofit.server;

import calsadex.app.server.retrofit.api.oa.OaApi;

import retrofit2.Retrofit;

public class OaHttpServer {
    private final Retrofit.Builder mBuilder;
    private Retrofit mRetrofit;

    private OaApi mOaApi;

    public OaHttpServer(Retrofit.Builder baseBuilder, String baseUrl) {
        mBuilder = baseBuilder;
        mRetrofit = baseBuilder.baseUrl(baseUrl).build();
    }

    public synchronized void reset(String baseUrl) {
        mRetrofit = mBuilder.baseUrl(baseUrl).build();
        mOaApi = null;
    }

    public synchronized OaApi getOaApi() {
        if (mOaApi == null) {
            mOaApi = mRetrofit.create(OaApi.class);
        }
        return mOaApi;
    }
}
