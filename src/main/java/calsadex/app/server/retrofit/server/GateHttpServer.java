/*
 * Lazily creates the GateApi proxy from a Retrofit instance bound to one base URL. reset swaps in
 * a rebuilt instance and clears the proxy, so getGateApi recreates it on the next call. Both run
 * under this object's lock.
 */
package calsadex.app.server.retrofit.server;

import calsadex.app.server.retrofit.api.gate.GateApi;

import retrofit2.Retrofit;

public class GateHttpServer {
    private final Retrofit.Builder mBuilder;
    private Retrofit mRetrofit;

    private GateApi mGateApi;

    public GateHttpServer(Retrofit.Builder baseBuilder, String baseUrl) {
        mBuilder = baseBuilder;
        mRetrofit = baseBuilder.baseUrl(baseUrl).build();
    }

    public synchronized void reset(String baseUrl) {
        mRetrofit = mBuilder.baseUrl(baseUrl).build();
        mGateApi = null;
    }

    public synchronized GateApi getGateApi() {
        if (mGateApi == null) {
            mGateApi = mRetrofit.create(GateApi.class);
        }
        return mGateApi;
    }
}
