/*
 * Sends a parameter object as an application/x-www-form-urlencoded POST and turns the response
 * into a T. execute calls post, which takes request headers from headers(), encodes param through
 * the shared RequestParamsUtils, posts through the agent from createAgent, and passes the response
 * headers to header() before returning the entity. consume gets the first chance to build the
 * result; only when it returns null is the body read as text and parsed by Gson into
 * getResultType. I/O, parse and HTTP failures are rethrown wrapped in ExecuteException.
 */
package calsadex.app.utils.jsonclient;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

import calsadex.app.utils.http.HttpClientException;
import calsadex.app.utils.http.HttpClientFactory;
import calsadex.app.utils.http.HttpResponseException;
import calsadex.app.utils.http.HttpResponseResult;
import calsadex.app.utils.http.HttpServiceAgent;
import calsadex.app.utils.http.RequestParamsUtils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;

public abstract class FormServiceClientExecutor<P, T> implements IExecutor<T> {

	/**
	 * Shared by every executor; its override sends Date fields as yyyy-MM-dd HH:mm text.
	 */
	private static final RequestParamsUtils requestParamsUtils = new RequestParamsUtils() {
		protected String convertDateToString(Date date) {			 
			return DateUtils.convertYYMMDDHHMM(date);
		}
	};

	private String endpoint;
	protected final P param;

	public FormServiceClientExecutor(String endpoint, P param) {
		this.endpoint = endpoint;
		this.param = param;
	}

	public T execute() throws ExecuteException {
		try {
			HttpEntity entity = post();
			T data = consume(entity);
			// A non-null result from consume skips reading the body, so an override that has
			// already read the stream is not followed by EntityUtils.toString.
			if (data != null) {
				return data;
			}
			String text = EntityUtils.toString(entity);
			return gson().fromJson(text, this.getResultType());
		} catch (IOException e) {		 
			throw new ExecuteException(e);	 
		} catch (ParseException e) {	 
			throw new ExecuteException(e);
		} catch (HttpResponseException e) {			 
			throw new ExecuteException(e);
		} catch (HttpClientException e) {				 
			throw new ExecuteException(e);
		}
	}

	protected Gson gson() {
		return GsonFactory.SingleTon.create();
	}

	private HttpEntity post() throws ClientProtocolException, IOException, HttpResponseException,HttpClientException {
		Header[] headers = headers();
		RequestParamsUtils paramsUtils = FormServiceClientExecutor.requestParamsUtils;
		HttpEntity entity =  paramsUtils.convert(param);
		System.out.println("request url " + endpoint + "\n jsontext = "
				+ paramsUtils.param(param).toString());
		Log.d("TAG", paramsUtils.param(param).toString());
		HttpResponseResult result = createAgent().post(endpoint, headers, entity, "application/x-www-form-urlencoded");
		header(result.getHeader());
		return result.getEntity();
	}

	protected HttpServiceAgent createAgent() throws HttpClientException {
		return HttpClientFactory.get().create();
	}

	protected abstract Header[] headers();

	protected abstract void header(Header[] header);

	protected abstract Type getResultType();

	/**
	 * 处理Response流，返回null则由框架完成业务对象的转换
	 * 
	 * @param response
	 * @return
	 * @throws ExecuteException 
	 */
	protected T consume(HttpEntity response) throws ExecuteException {
		return null;
	}
}
