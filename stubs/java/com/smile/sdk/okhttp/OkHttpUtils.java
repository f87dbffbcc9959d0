// Stand-in for com.smile.sdk.okhttp.OkHttpUtils (the maker's own SDK, not served by any registry):
// GET with query parameters and headers, and POST of one file as the body, through OkHttp; the
// answer is written to the FileCallBack's file and reported on the main looper.
package com.smile.sdk.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.smile.sdk.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpClient client;
    private static Handler mainHandler;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public static class GetBuilder {
        private String url;
        private Map<String, String> params;
        private Map<String, String> headers;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public GetBuilder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, params, headers, null);
        }
    }

    public static class PostFileBuilder {
        private String url;
        private File file;

        public PostFileBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFileBuilder file(File file) {
            this.file = file;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, null, null, file);
        }
    }

    public static class RequestCall {
        private final String url;
        private final Map<String, String> params;
        private final Map<String, String> headers;
        private final File file;

        RequestCall(String url, Map<String, String> params, Map<String, String> headers, File file) {
            this.url = url;
            this.params = params;
            this.headers = headers;
            this.file = file;
        }

        public void execute(final FileCallBack callBack) {
            OkHttpClient okHttpClient = client();
            Request request;
            try {
                request = buildRequest();
            } catch (RuntimeException e) {
                deliverError(callBack, e);
                return;
            }
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(callBack, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        final File dest = save(response, callBack.getDestFile());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResponse(dest);
                            }
                        });
                    } catch (IOException e) {
                        deliverError(callBack, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private Request buildRequest() {
            HttpUrl httpUrl = HttpUrl.parse(url == null ? "" : url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("bad url: " + url);
            }
            Request.Builder builder = new Request.Builder();
            if (file != null) {
                builder.url(httpUrl).post(RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
                builder.url(urlBuilder.build()).get();
            }
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getValue() != null) {
                        builder.header(e.getKey(), e.getValue());
                    }
                }
            }
            return builder.build();
        }

        private static File save(Response response, File dest) throws IOException {
            File dir = dest.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return dest;
        }

        private static void deliverError(final FileCallBack callBack, final Exception e) {
            client();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(e);
                }
            });
        }
    }
}
