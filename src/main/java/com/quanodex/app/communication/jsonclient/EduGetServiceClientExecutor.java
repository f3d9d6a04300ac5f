/*
 * Sends one HTTP GET to a fixed endpoint and turns the response into T. fetch adds a VersionCode
 * header. consume lets subclasses read the entity themselves; if it returns null, the body is read
 * as a string and parsed by Gson into getResultType(). The listed I/O, HTTP and JSON exceptions
 * are wrapped in ExecuteException. Subclasses must give getResultType and may replace gson or
 * createAgent.
 */
package com.quanodex.app.communication.jsonclient;

import com.google.gson.Gson;
import calsadex.app.utils.jsonclient.ExecuteException;
import calsadex.app.utils.jsonclient.GsonFactory;
import calsadex.app.utils.jsonclient.IExecutor;
import com.google.gson.JsonSyntaxException;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.app.utils.http.HttpClientException;
import calsadex.app.utils.http.HttpClientFactory;
import calsadex.app.utils.http.HttpResponseException;
import calsadex.app.utils.http.HttpResponseResult;
import calsadex.app.utils.http.HttpServiceAgent;

import java.io.IOException;
import java.lang.reflect.Type;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;

public abstract class EduGetServiceClientExecutor<T> implements IExecutor<T> {
	private String endpoint;

	public EduGetServiceClientExecutor(final String endpoint) {
		this.endpoint = endpoint;
	}

	@Override
	public T execute() throws ExecuteException {
		try {
			HttpEntity response = fetch();
			T result = consume(response);
			// A null from consume means the subclass did not handle the entity, so the default
			// JSON parsing takes over.
			if (result == null) {
				// The whole entity is read into memory as one string.
				String entity = EntityUtils.toString(response);
				// Gson returns null for an empty body instead of throwing, so callers can receive
				// null.
				result = gson().fromJson(entity, getResultType());
			}
			return result;
		} catch (final IOException e) {
			throw new ExecuteException(e);
		} catch (final ParseException e) {
			throw new ExecuteException(e);
		} catch (final HttpResponseException e) {
			throw new ExecuteException(e);
		} catch (final HttpClientException e) {
			throw new ExecuteException(e);
		} catch (final JsonSyntaxException e) {
			throw new ExecuteException(e);
		}
	}

	private HttpEntity fetch() throws ClientProtocolException, IOException, HttpResponseException, HttpClientException {
		System.out.println("request url " + endpoint);
		// The same agent carries both the header and the request; a second createAgent call would
		// lose the header.
		HttpServiceAgent agent = createAgent();
		agent.addHeader("VersionCode", JoyeEnvironment.Instance.getVersionName());
		HttpResponseResult httpResponseResult = agent.setTimeout(360000)
				.get(endpoint, null, null);
		return httpResponseResult.getEntity();
	}

	protected T consume(final HttpEntity response) throws ExecuteException {
		// The default leaves all parsing to the Gson path in execute.
		return null;
	}

	protected abstract Type getResultType();

	protected Gson gson() {
		return GsonFactory.SingleTon.create();
	}

	protected HttpServiceAgent createAgent() throws HttpClientException {
		return HttpClientFactory.get().create();
	}

}
