/*
 * Adds default parameters, runs pluggable hooks and signs outgoing requests, acting as an OkHttp
 * interceptor on calls made through Retrofit. intercept reads the Retrofit Invocation tag and uses
 * annotations on the called interface method to drive each step. Query defaults come from
 * RequestParams, and POST bodies also get body defaults from it. proceedWithHooks then builds up
 * to three PackageHook objects from a Hook annotation and lets them rewrite the request.
 * signRequest then adds a salted MD5 signature when a Kind annotation asks for one, before the
 * chain proceeds and the hooks see the response in turn.
 */
package app.net.sign;

import android.util.Log;

import com.zaltatro.dj.net.core.PackageHook;

import app.util.LogUtils;
import app.util2.ValueUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Invocation;

import f.j.d.net.annotation.Hook;
import f.j.d.net.annotation.Kind;
import f.j.d.net.annotation.Param;
import f.j.d.net.annotation.RequestParams;

public class ParamInterceptor implements Interceptor {
    /**
     * Charset used to write rewritten bodies when the body's media type declares none.
     */
    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    /**
     * Names already in the URL win over annotation defaults, so ?a=1 with queries a=2 and b=3
     * becomes ?a=1&b=3. Without a RequestParams annotation the URL is returned as is.
     */
    public static HttpUrl addQueryParams(Invocation invocation, HttpUrl url) {
        RequestParams annotation = invocation.method().getAnnotation(RequestParams.class);
        if (annotation == null) return url;
        HttpUrl.Builder builder = url.newBuilder();
        Set<String> existingParams = url.queryParameterNames();
        for (Param param : annotation.queries()) {
            if (!existingParams.contains(param.name())) {
                builder.addQueryParameter(param.name(), param.value());
            }
        }
        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Invocation invocation = request.tag(Invocation.class);
        // Requests not built by Retrofit carry no Invocation tag, so they skip defaults, hooks and
        // signing entirely.
        if (invocation == null) return chain.proceed(request);
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(addQueryParams(invocation, request.url()));
        // Only POST bodies receive static body params, and the method name is compared
        // case-sensitively.
        if (request.method().equals("POST")) {
            requestBuilder.post(addBodyParams(invocation, request.body()));
        }

        return proceedWithHooks(invocation, chain, requestBuilder.build());
    }

    /**
     * Falls back to the original body when there is no annotation, no body params, no content
     * type, a type that is neither JSON nor form, or a parse or write error.
     */
    public static RequestBody addBodyParams(Invocation invocation, RequestBody body) {
        RequestParams annotation = invocation.method().getAnnotation(RequestParams.class);
        if (annotation == null || !ValueUtils.isNotEmpty(annotation.bodyParams()))
            return body;

        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            Log.e("Annotation", "mediaType为空，无法添加静态参数");
            return body;
        }

        // JSON keys already in the body are kept, and only missing ones are added from the
        // annotation.
        if (mediaType.toString().contains("application/json")) {
            try {
                String originalJson = readBodyAsString(body);
                JSONObject jsonObject = new JSONObject(originalJson);

                for (Param param : annotation.bodyParams()) {
                    if (!jsonObject.has(param.name())) {
                        jsonObject.put(param.name(), param.value());
                    }
                }

                // The rewritten text is encoded in the body's declared charset, or UTF-8, and
                // keeps the original media type.
                Buffer buffer = new Buffer();
                Writer writer = new OutputStreamWriter(buffer.outputStream(), mediaType.charset(UTF8_CHARSET));
                writer.write(jsonObject.toString());
                writer.close();
                return RequestBody.create(mediaType, buffer.readByteString());
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }

        } else if (mediaType.toString().contains("application/x-www-form-urlencoded")) {
            // A param is skipped whenever the text name= already occurs in the original body.
            // Names and values are appended verbatim with & between pairs, so "a=1" plus b=2 gives
            // "a=1&b=2", and an empty body gives "b=2".
            String bodyStr = readBodyAsString(body);
            StringBuilder newFormBody = new StringBuilder(readBodyAsString(body));
            try {
                for (Param param : annotation.bodyParams()) {
                    String name = param.name();
                    String value = param.value();
                    String paramStr = name + "=";
                    if (!bodyStr.contains(paramStr)) {
                        if (newFormBody.length() != 0) {//判断是否需要拼接&
                            newFormBody.append("&");
                        }
                        newFormBody.append(name);
                        newFormBody.append("=");
                        newFormBody.append(value);
                    }
                }

                Buffer buffer = new Buffer();
                Writer writer = new OutputStreamWriter(buffer.outputStream(), mediaType.charset(UTF8_CHARSET));
                writer.write(newFormBody.toString());
                writer.close();
                return RequestBody.create(mediaType, buffer.readByteString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /**
     * Without a Hook annotation the request is just signed and sent. Slots left as
     * PackageHook.Default are skipped, and the rest run handleRequest in slot order. Signing
     * happens after the hooks, so the signature covers the hooked request, and handleResponse then
     * runs in the same slot order, not reversed.
     */
    public static Response proceedWithHooks(Invocation invocation, Chain chain, Request request) throws IOException {
        Hook hook = invocation.method().getAnnotation(Hook.class);
        if (hook == null) {
            return chain.proceed(signRequest(invocation, request));
        }

        ArrayList<PackageHook> packageHooks = new ArrayList<>();
        if (hook.clz() != PackageHook.Default.class) {
            packageHooks.add(createHook(hook.clz(), hook.params()));
        }
        if (hook.clz2() != PackageHook.Default.class) {
            packageHooks.add(createHook(hook.clz2(), hook.params2()));
        }
        if (hook.clz3() != PackageHook.Default.class) {
            packageHooks.add(createHook(hook.clz3(), hook.params3()));
        }

        for (PackageHook packageHook : packageHooks) {
            request = packageHook.handleRequest(request);
        }

        Response response = chain.proceed(signRequest(invocation, request));

        for (PackageHook packageHook : packageHooks) {
            response = packageHook.handleResponse(response);
        }

        return response;
    }

    /**
     * Builds a hook through its declared constructor that takes exactly one Param[] argument;
     * setAccessible allows that constructor to be private.
     */
    public static PackageHook createHook(Class<? extends PackageHook> hookClass,
                                          Param[] params) {
        try {
            Constructor<?>[] constructor = hookClass.getDeclaredConstructors();
            Constructor<?> target = null;
            for (Constructor<?> constructor1 : constructor) {
                Type[] types = constructor1.getGenericParameterTypes();
                if (types.length == 1 && types[0].equals(Param[].class)) {
                    constructor1.setAccessible(true);
                    target = constructor1;
                }
            }
            // A hook class without such a constructor fails the call with a RuntimeException, and
            // reflection failures are wrapped the same way.
            if (target == null)
                throw new RuntimeException("注入的Hook没有正确的构造方法" + hookClass.getName());
            // The Param array is wrapped in an Object[] so it is passed as the single argument
            // instead of being spread as varargs.
            return (PackageHook) target.newInstance(new Object[]{params});
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            throw new RuntimeException("调用构造方法异常", e);
        }
    }

    /**
     * Only GET or POST requests on methods marked with Kind are signed, and anything else is
     * returned untouched. Client fields go into the map first, and URL query params are added
     * after them, so a same-named query value overwrites the client value.
     */
    public static Request signRequest(Invocation invocation, Request request) {
        Kind kind = invocation.method().getAnnotation(Kind.class);
        if (kind == null) {
            return request;
        }
        HttpUrl url = request.url();
        String method = request.method();
        if (!"GET".equalsIgnoreCase(method) && !"POST".equalsIgnoreCase(method)) {
            return request;
        }
        SignBuilder builder = SignBuilder.create();
        builder.withAppId("appid");
        builder.withClientVer("clientver");
        builder.withClientTime("clienttime");
        builder.withMid("mid");
        builder.withUid("uuid");
        builder.withDfid("dfid");
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (int i = 0; i < url.querySize(); i++) {
            String name = url.queryParameterName(i);
            String value = url.queryParameterValue(i);
            builder.addParam(name, value);
        }
        if (kind.type() == 0) {
            // An existing signature parameter means the request is already signed, so it is left
            // unchanged rather than signed twice.
            if (url.queryParameter("signature") != null) {
                return request;
            }
            Map<String, String> params = builder.getParams();
            // The signed text is the sorted key=value pairs joined with no separators, followed by
            // the raw body text. For example, {b=2, a=1} with body "x" gives "a=1b=2x", which
            // md5Salted then hashes.
            String sortedParams = SignBuilder.buildQuery(params);
            String body = readBodyAsString(request.body());
            sortedParams += body;
            String sign = SignBuilder.md5Salted(sortedParams);
            // The whole query is cleared and rebuilt from the params map, in HashMap iteration
            // order, with the signature appended last.
            urlBuilder.encodedQuery(null);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            urlBuilder.addQueryParameter("signature", sign);
            HttpUrl newUrl = urlBuilder.build();
            return request.newBuilder().url(newUrl).build();
        }else{
            // Kinds other than type 0 are logged and the request goes out unsigned.
            LogUtils.error("不支持的签名方式: url=" + url.toString());
        }
        return request;
    }

    /**
     * Returns "" for a null body, a missing content type, a media type other than form, multipart,
     * JSON or plain text, or an IO failure. Otherwise it copies the body into a buffer and decodes
     * it with the declared charset, or the platform default.
     */
    public static String readBodyAsString(RequestBody body) {
        if (body == null || body.contentType() == null) {
            return "";
        }
        MediaType contentType = body.contentType();
        if (contentType == null) return "";
        String mediaType = contentType.toString();
        if (!mediaType.contains("application/x-www-form-urlencoded") &&
                !mediaType.contains("multipart/form-data") &&
                !mediaType.contains("application/json") &&
                !mediaType.contains("text/plain")) {
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
            Charset charset = contentType.charset();
            return buffer.readString(charset != null ? charset : Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
