/*
 * Stands for the app maker's fork of Retrofit 2 (retrofit2.Retrofit). The fork's Builder adds setModuleName (a
 * name for the module's log lines), setMultiUrl (the endpoint's addresses, tried in turn when one cannot be
 * reached) and setExcludeEndChar (the request goes to the address itself, without the "/" that Retrofit's base
 * URL must end in). This class takes the place of the served Retrofit 2.9 class and hands the work on to the
 * served library's own package pieces (ServiceMethod, Platform, BuiltInConverters). Service methods whose whole
 * address comes from setMultiUrl are written with the relative path ".".
 */
package retrofit2;

import android.util.Log;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.KGOKHttpClientExt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Timeout;

public final class Retrofit {

    private static final String TAG = "Retrofit";

    private final Map<Method, ServiceMethod<?>> serviceMethodCache = new ConcurrentHashMap<Method, ServiceMethod<?>>();

    final okhttp3.Call.Factory callFactory;
    final HttpUrl baseUrl;
    final List<Converter.Factory> converterFactories;
    final List<CallAdapter.Factory> callAdapterFactories;
    final Executor callbackExecutor;
    final boolean validateEagerly;
    final String moduleName;

    Retrofit(okhttp3.Call.Factory callFactory, HttpUrl baseUrl, List<Converter.Factory> converterFactories,
            List<CallAdapter.Factory> callAdapterFactories, Executor callbackExecutor, boolean validateEagerly,
            String moduleName) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
        this.callbackExecutor = callbackExecutor;
        this.validateEagerly = validateEagerly;
        this.moduleName = moduleName;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    private final Platform platform = Platform.get();
                    private final Object[] emptyArgs = new Object[0];

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        args = args != null ? args : emptyArgs;
                        return platform.isDefaultMethod(method)
                                ? platform.invokeDefaultMethod(method, service, proxy, args)
                                : loadServiceMethod(method).invoke(args);
                    }
                });
    }

    private void validateServiceInterface(Class<?> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        Deque<Class<?>> check = new ArrayDeque<Class<?>>(1);
        check.add(service);
        while (!check.isEmpty()) {
            Class<?> candidate = check.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ")
                        .append(candidate.getName());
                if (candidate != service) {
                    message.append(" which is an interface of ").append(service.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(check, candidate.getInterfaces());
        }
        if (validateEagerly) {
            Platform platform = Platform.get();
            for (Method method : service.getDeclaredMethods()) {
                if (!platform.isDefaultMethod(method) && !Modifier.isStatic(method.getModifiers())) {
                    loadServiceMethod(method);
                }
            }
        }
    }

    ServiceMethod<?> loadServiceMethod(Method method) {
        ServiceMethod<?> result = serviceMethodCache.get(method);
        if (result != null) {
            return result;
        }
        synchronized (serviceMethodCache) {
            result = serviceMethodCache.get(method);
            if (result == null) {
                result = ServiceMethod.parseAnnotations(this, method);
                serviceMethodCache.put(method, result);
            }
        }
        return result;
    }

    public okhttp3.Call.Factory callFactory() {
        return callFactory;
    }

    public HttpUrl baseUrl() {
        return baseUrl;
    }

    public List<CallAdapter.Factory> callAdapterFactories() {
        return callAdapterFactories;
    }

    public CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        return nextCallAdapter(null, returnType, annotations);
    }

    public CallAdapter<?, ?> nextCallAdapter(CallAdapter.Factory skipPast, Type returnType, Annotation[] annotations) {
        int start = callAdapterFactories.indexOf(skipPast) + 1;
        for (int i = start, count = callAdapterFactories.size(); i < count; i++) {
            CallAdapter<?, ?> adapter = callAdapterFactories.get(i).get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException(noneFound("call adapter", returnType, skipPast, start,
                callAdapterFactories));
    }

    public List<Converter.Factory> converterFactories() {
        return converterFactories;
    }

    public <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations) {
        return nextRequestBodyConverter(null, type, parameterAnnotations, methodAnnotations);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, RequestBody> nextRequestBodyConverter(Converter.Factory skipPast, Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        int start = converterFactories.indexOf(skipPast) + 1;
        for (int i = start, count = converterFactories.size(); i < count; i++) {
            Converter<?, RequestBody> converter = converterFactories.get(i)
                    .requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return (Converter<T, RequestBody>) converter;
            }
        }
        throw new IllegalArgumentException(noneFound("RequestBody converter", type, skipPast, start,
                converterFactories));
    }

    public <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        return nextResponseBodyConverter(null, type, annotations);
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> nextResponseBodyConverter(Converter.Factory skipPast, Type type,
            Annotation[] annotations) {
        int start = converterFactories.indexOf(skipPast) + 1;
        for (int i = start, count = converterFactories.size(); i < count; i++) {
            Converter<ResponseBody, ?> converter = converterFactories.get(i)
                    .responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, T>) converter;
            }
        }
        throw new IllegalArgumentException(noneFound("ResponseBody converter", type, skipPast, start,
                converterFactories));
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, String> stringConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, String> converter = factory.stringConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<T, String>) converter;
            }
        }
        return (Converter<T, String>) BuiltInConverters.ToStringConverter.INSTANCE;
    }

    private static String noneFound(String what, Type type, Object skipPast, int start, List<?> factories) {
        StringBuilder builder = new StringBuilder("Could not locate ").append(what).append(" for ").append(type)
                .append(".\n");
        if (skipPast != null) {
            builder.append("  Skipped:");
            for (int i = 0; i < start; i++) {
                builder.append("\n   * ").append(factories.get(i).getClass().getName());
            }
            builder.append('\n');
        }
        builder.append("  Tried:");
        for (int i = start, count = factories.size(); i < count; i++) {
            builder.append("\n   * ").append(factories.get(i).getClass().getName());
        }
        return builder.toString();
    }

    public Executor callbackExecutor() {
        return callbackExecutor;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final Platform platform;
        private okhttp3.Call.Factory callFactory;
        private HttpUrl baseUrl;
        private final List<Converter.Factory> converterFactories = new ArrayList<Converter.Factory>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<CallAdapter.Factory>();
        private Executor callbackExecutor;
        private boolean validateEagerly;
        private String moduleName = "";
        private String[] multiUrls;
        private boolean excludeEndChar;

        Builder(Platform platform) {
            this.platform = platform;
        }

        public Builder() {
            this(Platform.get());
        }

        Builder(Retrofit retrofit) {
            platform = Platform.get();
            callFactory = retrofit.callFactory;
            baseUrl = retrofit.baseUrl;
            moduleName = retrofit.moduleName;
            // The platform's defaults are added again by build().
            int converterEnd = retrofit.converterFactories.size() - platform.defaultConverterFactoriesSize();
            for (int i = 1; i < converterEnd; i++) {
                converterFactories.add(retrofit.converterFactories.get(i));
            }
            int adapterEnd = retrofit.callAdapterFactories.size() - platform.defaultCallAdapterFactoriesSize();
            for (int i = 0; i < adapterEnd; i++) {
                callAdapterFactories.add(retrofit.callAdapterFactories.get(i));
            }
            callbackExecutor = retrofit.callbackExecutor;
            validateEagerly = retrofit.validateEagerly;
        }

        public Builder client(OkHttpClient client) {
            return callFactory(client);
        }

        public Builder callFactory(okhttp3.Call.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            this.callFactory = factory;
            return this;
        }

        public Builder baseUrl(URL baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("baseUrl == null");
            }
            return baseUrl(HttpUrl.get(baseUrl.toString()));
        }

        public Builder baseUrl(String baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("baseUrl == null");
            }
            return baseUrl(HttpUrl.get(baseUrl));
        }

        public Builder baseUrl(HttpUrl baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("baseUrl == null");
            }
            List<String> pathSegments = baseUrl.pathSegments();
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            this.baseUrl = baseUrl;
            return this;
        }

        /** Names the module whose requests this Retrofit makes (its log lines carry the name). */
        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName != null ? moduleName : "";
            return this;
        }

        /**
         * The endpoint's addresses, in the order they are tried: a request that cannot reach one (an I/O
         * failure) goes to the next. The first one is the base URL.
         */
        public Builder setMultiUrl(String[] urls) {
            List<String> usable = new ArrayList<String>();
            if (urls != null) {
                for (String url : urls) {
                    if (url != null && HttpUrl.parse(url.trim()) != null) {
                        usable.add(withEndChar(url.trim()));
                    }
                }
            }
            if (usable.isEmpty()) {
                throw new IllegalArgumentException("no usable URL in " + Arrays.toString(urls));
            }
            multiUrls = usable.toArray(new String[0]);
            return baseUrl(multiUrls[0]);
        }

        /** The requests go to the addresses themselves, without the trailing "/" of the base URL. */
        public Builder setExcludeEndChar() {
            excludeEndChar = true;
            return this;
        }

        private static String withEndChar(String url) {
            HttpUrl parsed = HttpUrl.get(url);
            String path = parsed.encodedPath();
            return path.endsWith("/") ? parsed.toString()
                    : parsed.newBuilder().encodedPath(path + "/").build().toString();
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder callbackExecutor(Executor executor) {
            if (executor == null) {
                throw new NullPointerException("executor == null");
            }
            this.callbackExecutor = executor;
            return this;
        }

        public List<CallAdapter.Factory> callAdapterFactories() {
            return callAdapterFactories;
        }

        public List<Converter.Factory> converterFactories() {
            return converterFactories;
        }

        public Builder validateEagerly(boolean validateEagerly) {
            this.validateEagerly = validateEagerly;
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            okhttp3.Call.Factory factory = this.callFactory;
            if (factory == null) {
                // The app's requests share the base client's dispatcher and connection pool; placeholder hosts are
                // routed as every client of the app routes them.
                factory = KGOKHttpClientExt.onlyCallByKGHttpClient2()
                        .addInterceptor(new network.client.HostRouting.RoutingInterceptor()).build();
            }
            if ((multiUrls != null && multiUrls.length > 1) || excludeEndChar) {
                factory = new MultiUrlCallFactory(factory, multiUrls != null ? multiUrls
                        : new String[]{baseUrl.toString()}, excludeEndChar, moduleName);
            }
            Executor executor = this.callbackExecutor;
            if (executor == null) {
                executor = platform.defaultCallbackExecutor();
            }
            List<CallAdapter.Factory> adapterFactories = new ArrayList<CallAdapter.Factory>(callAdapterFactories);
            adapterFactories.addAll(platform.defaultCallAdapterFactories(executor));
            List<Converter.Factory> allConverters = new ArrayList<Converter.Factory>(
                    1 + converterFactories.size() + platform.defaultConverterFactoriesSize());
            allConverters.add(new BuiltInConverters());
            allConverters.addAll(converterFactories);
            allConverters.addAll(platform.defaultConverterFactories());
            return new Retrofit(factory, baseUrl, Collections.unmodifiableList(allConverters),
                    Collections.unmodifiableList(adapterFactories), executor, validateEagerly, moduleName);
        }
    }

    /** Sends each request to the addresses in turn until one is reached; drops the end "/" if asked. */
    static final class MultiUrlCallFactory implements okhttp3.Call.Factory {
        private final okhttp3.Call.Factory delegate;
        private final String[] urls;
        private final boolean excludeEndChar;
        private final String moduleName;

        MultiUrlCallFactory(okhttp3.Call.Factory delegate, String[] urls, boolean excludeEndChar, String moduleName) {
            this.delegate = delegate;
            this.urls = urls;
            this.excludeEndChar = excludeEndChar;
            this.moduleName = moduleName;
        }

        @Override
        public Call newCall(Request request) {
            return new MultiUrlCall(this, request);
        }

        /** The request sent to address index (the request was built on address 0). */
        Request requestFor(Request request, int index) {
            String url = request.url().toString();
            if (index > 0 && url.startsWith(urls[0])) {
                url = urls[index] + url.substring(urls[0].length());
            }
            HttpUrl target = HttpUrl.get(url);
            if (excludeEndChar) {
                String path = target.encodedPath();
                if (path.length() > 1 && path.endsWith("/")) {
                    target = target.newBuilder().encodedPath(path.substring(0, path.length() - 1)).build();
                }
            }
            return request.newBuilder().url(target).build();
        }
    }

    static final class MultiUrlCall implements Call {
        private final MultiUrlCallFactory factory;
        private final Request original;
        private volatile Call current;
        private volatile boolean canceled;
        private boolean executed;

        MultiUrlCall(MultiUrlCallFactory factory, Request original) {
            this.factory = factory;
            this.original = original;
        }

        @Override
        public Request request() {
            return factory.requestFor(original, 0);
        }

        private synchronized void markExecuted() {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }

        @Override
        public Response execute() throws IOException {
            markExecuted();
            IOException last = null;
            for (int i = 0; i < factory.urls.length; i++) {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                Call call = factory.delegate.newCall(factory.requestFor(original, i));
                current = call;
                try {
                    return call.execute();
                } catch (IOException e) {
                    last = e;
                    Log.w(TAG, "[" + factory.moduleName + "] " + call.request().url() + " failed: " + e);
                }
            }
            throw last;
        }

        @Override
        public void enqueue(final Callback responseCallback) {
            markExecuted();
            enqueueAt(0, responseCallback);
        }

        private void enqueueAt(final int index, final Callback responseCallback) {
            Call call = factory.delegate.newCall(factory.requestFor(original, index));
            current = call;
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.w(TAG, "[" + factory.moduleName + "] " + call.request().url() + " failed: " + e);
                    if (!canceled && index + 1 < factory.urls.length) {
                        enqueueAt(index + 1, responseCallback);
                    } else {
                        responseCallback.onFailure(MultiUrlCall.this, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    responseCallback.onResponse(MultiUrlCall.this, response);
                }
            });
        }

        @Override
        public void cancel() {
            canceled = true;
            Call call = current;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public synchronized boolean isExecuted() {
            return executed;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Timeout timeout() {
            Call call = current;
            return call != null ? call.timeout() : Timeout.NONE;
        }

        @Override
        public Call clone() {
            return new MultiUrlCall(factory, original);
        }
    }
}
