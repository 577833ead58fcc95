/*
 * Sends GET, form POST and download requests with OkHttp, each carrying the stored login token in
 * a "token" header. sendGet and sendPost both go through url(), newRequest() and enqueue(), which
 * unwraps the JSON envelope and picks one callback on the main thread. downLoadGet skips the
 * envelope and writes the raw body to a file. The OkHttp client and the main-thread handler are
 * static and shared by every instance, while iReLogin and redirect belong to each instance and are
 * read when the answer is delivered.
 */
package com.gartadex.lib_base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP to the backend. Every request carries the login token; the answer's envelope
 * {"code":..,"msg":..,"data":..} decides the callback, which runs on the main thread.
 * The system property "backend.url" (scheme://host:port) points every request at another server.
 */
public class Request {
    /**
     * Envelope codes: 200 delivers data to onSuccessCall, 401 may go to the re-login handler, and
     * any other code goes to onFailedCall.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_REFUSED = 401;

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private IReLogin iReLogin;
    /**
     * Defaults to true, so a 401 goes to iReLogin when one is set; with iReLogin null it falls
     * through to onFailedCall.
     */
    private boolean redirect = true;

    public interface IReLogin {
        void onRelogin(int code, String msg);
    }

    public Request(Context context) {
        this.context = context;
    }

    public void setiReLogin(IReLogin iReLogin) {
        this.iReLogin = iReLogin;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public void sendGet(String url, TreeMap<String, Object> map, ARequstCall<BaseBack> call) {
        HttpUrl.Builder builder = url(url).newBuilder();
        // TreeMap iteration puts query parameters in key order, so {b=2, a=1} gives ?a=1&b=2;
        // String.valueOf turns a null value into the text null.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(newRequest(builder.build()).build(), call);
    }

    /**
     * A form; a multipart form when a value is a File.
     */
    public void sendPost(String url, TreeMap<String, Object> map, ARequstCall<BaseBack> call) {
        boolean hasFile = false;
        // A single File anywhere switches the whole body to multipart; {name=x, pic=File} sends
        // name as a text part and pic as a file part named by the file's name.
        for (Object value : map.values()) hasFile |= value instanceof File;
        RequestBody body;
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(file, MediaType.parse("application/octet-stream")));
                } else {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = multipart.build();
        } else {
            // Without a File, every value is sent as its String.valueOf text in a URL-encoded
            // form.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = form.build();
        }
        enqueue(newRequest(url(url)).post(body).build(), call);
    }

    /**
     * Saves the answer's body as path/fileName.
     */
    public void downLoadGet(String url, String path, String fileName, IBaseRequestImp<File> iBaseRequestImp) {
        // Calls OkHttp directly rather than enqueue, because the body is file content, not a JSON
        // envelope.
        client.newCall(newRequest(url(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> iBaseRequestImp.onRequestError(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                // try-with-resources closes both the response and the output file; the file is
                // opened before the status is checked.
                try (Response r = response; FileOutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status such as 404 reaches onRequestError(-1, "HTTP 404") through
                    // the catch below.
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    // bytes() reads the whole body into memory before writing it.
                    out.write(r.body().bytes());
                    mainHandler.post(() -> iBaseRequestImp.onRequestSuccess(file));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private HttpUrl url(String url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, on the caller's thread
        // and before any callback.
        HttpUrl httpUrl = HttpUrl.get(url);
        String backend = System.getProperty("backend.url");
        // An unset or empty property leaves the url as given; otherwise only scheme, host and port
        // come from the property, while path and query stay, so /a/b?c=1 goes to that server's
        // /a/b?c=1.
        if (backend == null || backend.isEmpty()) return httpUrl;
        HttpUrl target = HttpUrl.get(backend);
        return httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private okhttp3.Request.Builder newRequest(HttpUrl url) {
        // The token is read from SharedPreferences on every request, so a new login applies at
        // once; it is empty when unset.
        return new okhttp3.Request.Builder().url(url)
                .header("token", SPUtil.getString(context, "apptoken", "apptoken_key"));
    }

    private void enqueue(okhttp3.Request request, ARequstCall<BaseBack> call) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                mainHandler.post(() -> call.onFailedCall(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    // Any parse problem, such as a non-JSON body, a top-level array or a missing
                    // code, throws a RuntimeException and ends in onFailedCall(-1, ...) through
                    // the catch.
                    JsonObject envelope = JsonParser.parseString(r.body().string()).getAsJsonObject();
                    int code = envelope.get("code").getAsInt();
                    String msg = envelope.has("msg") ? envelope.get("msg").getAsString() : "";
                    // data is turned back into JSON text; an absent or JSON-null data gives a
                    // BaseBack holding null.
                    JsonElement data = envelope.get("data");
                    // Parsing stays on OkHttp's thread; only the choice of callback runs on the
                    // main thread, where redirect and iReLogin are read at that moment.
                    mainHandler.post(() -> {
                        if (code == CODE_SUCCESS) {
                            call.onSuccessCall(new BaseBack(data == null || data.isJsonNull() ? null : data.toString()));
                        } else if (code == CODE_TOKEN_REFUSED && redirect && iReLogin != null) {
                            iReLogin.onRelogin(code, msg);
                        } else {
                            call.onFailedCall(code, msg);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // Wraps a RuntimeException in an IOException so both kinds take the same path,
                    // posting onFailedCall(-1, message).
                    onFailure(c, e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }
        });
    }
}
