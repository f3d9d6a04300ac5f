/*
 * Wraps the next response-body converter in the Retrofit chain so an empty body never reaches it.
 * An empty body becomes a new EmptyEntity when that type is requested, and null otherwise.
 */
package calsadex.app.server.retrofit.factory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import calsadex.app.server.bean.response.common.EmptyEntity;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOrEmptyConverterFactory extends Converter.Factory {

    public static NullOrEmptyConverterFactory create() {
        return new NullOrEmptyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // nextResponseBodyConverter skips this factory, so the delegate is whichever matching
        // converter was registered after it.
        @SuppressWarnings("unchecked")
        final Converter<ResponseBody, Object> delegate =
                retrofit.nextResponseBodyConverter(this, type, annotations);
        return value -> {
            // contentLength() is -1 when the length is unknown, so such bodies are not treated as
            // empty and go to the delegate.
            if (value.contentLength() == 0) {
                if (type == EmptyEntity.class) {
                    return new EmptyEntity();
                } else {
                    return null;
                }
            }
            return delegate.convert(value);
        };
    }
}
