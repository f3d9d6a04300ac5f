/*
 * Puts a local cache in front of the GET done by EduGetServiceClientExecutor. execute reads cached
 * data unless the subclass says it has expired. It goes to the network only on a miss and then
 * passes the result to bufferData(T) for storing. Subclasses supply the expiry check, the reading,
 * the conversion and the storing. Without an IBufService, skip4Maven is set and cache reads are
 * skipped, but network results still reach bufferData(T).
 */
package com.quanodex.app.communication.jsonclient;

import com.google.gson.Gson;
import calsadex.app.utils.jsonclient.ExecuteException;
import calsadex.app.utils.jsonclient.GsonFactory;

import calsadex.app.oldapp.data.IBufService;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.app.utils.http.HttpClientException;
import calsadex.app.utils.http.HttpClientFactory;
import calsadex.app.utils.http.HttpResponseException;
import calsadex.app.utils.http.HttpResponseResult;
import calsadex.app.utils.http.HttpServiceAgent;

import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

public abstract class EduBufGetServiceClientExecutor<T> extends EduGetServiceClientExecutor<T> {

	protected IBufService bufService;
	protected IBufStyleChangeListener bufStyleChangeListener;
	private String endpoint;
	protected boolean skip4Maven;

	private EduBufGetServiceClientExecutor(final String endpoint) {
		super(endpoint);
	}

	public EduBufGetServiceClientExecutor(final String endpoint, final IBufService bufService, final IBufStyleChangeListener bufStyleChangeListener) {
		this(endpoint);
		this.bufService = bufService;
		this.endpoint = endpoint;
		this.bufStyleChangeListener = bufStyleChangeListener;
		// A null bufService turns off reading from the cache.
		skip4Maven = bufService == null;
	}

	@Override
	public T execute() throws ExecuteException {
		T t = null;
		// Both an expired cache and a null converted value fall through to the network request.
		if (!expireBuf()) {
			t = bufferData();
		}
		if (t == null) {
			t = super.execute();
			// Gets whatever super.execute returned, which can be null when the body is empty or
			// the JSON literal null.
			bufferData(t);
		}
		return t;
	}

	private T bufferData() {
		T t = null;
		if (!skip4Maven) {
			Object buf = bufData();
			if (buf != null) {
				// create is only called with a non-null buffered object.
				t = create(buf);
			}
		}
		return t;
	}

	private HttpEntity fetch() throws ClientProtocolException, IOException, HttpResponseException, HttpClientException {
		System.out.println("request url " + endpoint);
		HttpServiceAgent agent = createAgent();
		agent.addHeader("VersionCode", JoyeEnvironment.Instance.getVersionName());
		HttpResponseResult httpResponseResult = createAgent().get(endpoint, null, null);
		return httpResponseResult.getEntity();
	}

	@Override
	protected T consume(HttpEntity response) throws ExecuteException {
		// Returning null makes super.execute read the body and parse it with gson() into
		// getResultType().
		return null;
	}

	@Override
	protected Gson gson() {
		return GsonFactory.SingleTon.create();
	}

	@Override
	protected HttpServiceAgent createAgent() throws HttpClientException {
		return HttpClientFactory.get().create();
	}

	protected abstract boolean expireBuf();

	protected abstract T create(Object buf);

	protected abstract void bufferData(T t);

	protected abstract Object bufData();

	@Override
	protected abstract Type getResultType();

	public interface IBufStyleChangeListener {
		void isUseThisBuf(Boolean isUse);
	}
}
