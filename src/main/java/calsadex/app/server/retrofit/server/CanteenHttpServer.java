/*
 * Keeps one Retrofit instance for the current base URL and creates the CanteenApi proxy from it
 * lazily. reset rebuilds the instance and drops the cached proxy, so the next getCanteenApi call
 * builds against the new URL. Both methods lock on this object.
 */
package calsadex.app.server.retrofit.server;

import calsadex.app.server.retrofit.api.canteen.CanteenApi;

import retrofit2.Retrofit;

public class CanteenHttpServer {
    private final Retrofit.Builder mBuilder;
    private Retrofit mRetrofit;

    private CanteenApi mCanteenApi;

    public CanteenHttpServer(Retrofit.Builder baseBuilder, String baseUrl) {
        mBuilder = baseBuilder;
        mRetrofit = baseBuilder.baseUrl(baseUrl).build();
    }

    public synchronized void reset(String baseUrl) {
        mRetrofit = mBuilder.baseUrl(baseUrl).build();
        mCanteenApi = null;
    }

    public synchronized CanteenApi getCanteenApi() {
        if (mCanteenApi == null) {
            mCanteenApi = mRetrofit.create(CanteenApi.class);
        }
        return mCanteenApi;
    }
}
