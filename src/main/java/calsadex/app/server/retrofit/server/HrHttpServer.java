/*
 * Holds the HrApi proxy, created on first getHrApi call from the current Retrofit instance. reset
 * points the shared builder at a new base URL, rebuilds, and nulls the proxy, so the next call
 * recreates it.
 */
package calsadex.app.server.retrofit.server;

import calsadex.app.server.retrofit.api.hr.HrApi;

import retrofit2.Retrofit;

public class HrHttpServer {
    private final Retrofit.Builder mBuilder;
    private Retrofit mRetrofit;

    private HrApi mHrApi;

    public HrHttpServer(Retrofit.Builder baseBuilder, String baseUrl) {
        mBuilder = baseBuilder;
        mRetrofit = baseBuilder.baseUrl(baseUrl).build();
    }

    public synchronized void reset(String baseUrl) {
        mRetrofit = mBuilder.baseUrl(baseUrl).build();
        mHrApi = null;
    }

    public synchronized HrApi getHrApi() {
        if (mHrApi == null) {
            mHrApi = mRetrofit.create(HrApi.class);
        }
        return mHrApi;
    }
}
