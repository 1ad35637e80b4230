/* Stand-in for Retrofit: create/b turn an API interface into HTTP calls against the base URL. */
package retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import hb.ApiCall;
import hb.ApiResponse;
import hb.d_2;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import ta.RawResponse;

public final class Retrofit {
    /** Redirects come back to the caller as 3xx replies (TokenCallback follows a portal's redirect itself). */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder().followRedirects(false).build();
    static final Gson GSON = new Gson();

    final String baseUrl;
    /** true: replies are mapped from JSON to the declared model; false: replies are plain strings. */
    final boolean json;

    public Retrofit(String baseUrl, boolean json) {
        this.baseUrl = baseUrl;
        this.json = json;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) ->
                method.getDeclaringClass() == Object.class ? method.invoke(this, args) : call(method, args));
    }

    public <T> T b(Class<T> api) {
        return create(api);
    }

    private HttpCall<Object> call(Method method, Object[] args) throws IOException {
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        if (!json && type != String.class) {
            throw new IllegalArgumentException("No converter for " + type + " on a plain-text Retrofit (" + method.getName() + ")");
        }
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        // Neither @GET nor @POST gives NullPointerException here; Retrofit throws
        // IllegalArgumentException.
        String path = get != null ? get.value() : post.value();
        Request.Builder request = new Request.Builder();
        Headers headers = method.getAnnotation(Headers.class);
        for (String line : headers != null ? headers.value() : new String[0]) {
            int colon = line.indexOf(':');
            // No colon gives StringIndexOutOfBoundsException here; Retrofit throws
            // IllegalArgumentException.
            request.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof Url) {
                    path = (String) args[i];
                } else if (a instanceof Path) {
                    // A null argument becomes "null" here; Retrofit throws
                    // IllegalArgumentException for a null @Path.
                    path = path.replace("{" + ((Path) a).value() + "}", URLEncoder.encode(String.valueOf(args[i]), "UTF-8").replace("+", "%20"));
                }
            }
        }
        HttpUrl resolved = HttpUrl.get(baseUrl).resolve(path);
        if (resolved == null) {
            throw new IllegalArgumentException("Malformed URL: base " + baseUrl + ", path " + path);
        }
        HttpUrl.Builder url = resolved.newBuilder();
        for (int i = 0; i < annotations.length; i++) {
            if (args[i] == null) {
                continue;
            }
            String value = String.valueOf(args[i]);
            for (Annotation a : annotations[i]) {
                if (a instanceof Query) {
                    // A list or array becomes one text such as [a, b]; Retrofit adds a parameter
                    // per element.
                    url.addQueryParameter(((Query) a).value(), value);
                } else if (a instanceof Header) {
                    request.addHeader(((Header) a).value(), value);
                } else if (a instanceof Field) {
                    form.add(((Field) a).value(), value);
                }
            }
        }
        request.url(url.build());
        if (post != null) {
            request.post(method.isAnnotationPresent(FormUrlEncoded.class) ? form.build() : RequestBody.create(new byte[0], null));
        }
        return new HttpCall<>(request.build(), type);
    }

    /** One request; B/enqueue run it on OkHttp's threads and answer the callback on the main looper. */
    static final class HttpCall<T> implements ApiCall<T> {
        final Request request;
        final Type type;

        HttpCall(Request request, Type type) {
            this.request = request;
            this.type = type;
        }

        @Override
        public void B(d_2<T> callback) {
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    deliver(() -> callback.a(HttpCall.this, e));
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onResponse(okhttp3.Call call, okhttp3.Response reply) {
                    ApiResponse<T> response;
                    try (reply) {
                        RawResponse raw = new RawResponse(reply.code(), reply.request().url().toString());
                        String text = reply.body().string();
                        T body = !reply.isSuccessful() ? null
                                : type == String.class ? (T) text : GSON.fromJson(text, type);
                        response = new ApiResponse<>(raw, body);
                    } catch (IOException | RuntimeException e) {
                        deliver(() -> callback.a(HttpCall.this, e));
                        return;
                    }
                    deliver(() -> callback.b(HttpCall.this, response));
                }
            });
        }

        private static void deliver(Runnable answer) {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }
}
