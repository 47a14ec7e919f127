/*
 * Stand-in for the B4A OkHttp library (anywheresoftware.b4h.okhttp.OkHttpClientWrapper with OkHttpRequest and
 * OkHttpResponse): hands on to okhttp 3.14.9. Execute sends the request on OkHttp's threads and raises
 * "<prefix>_responsesuccess"(response, taskId) or "<prefix>_responseerror"(response, reason, statusCode, taskId).
 * Headers are the caller's: when it asks for gzip itself, the body is handed over raw (still compressed).
 * When the system property "stubs.http.base" is set (e.g. http://127.0.0.1:8766), every request goes to that
 * base with its path and query kept as they are.
 */
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper {
    private static OkHttpClient client;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        synchronized (OkHttpClientWrapper.class) {
            if (client == null)
                client = new OkHttpClient();
        }
    }

    /** The url, or the same path and query on the base named by the system property "stubs.http.base". */
    static String rewrite(String url) {
        String base = System.getProperty("stubs.http.base");
        if (base == null || base.isEmpty())
            return url;
        int s = url.indexOf("://");
        int p = s < 0 ? -1 : url.indexOf('/', s + 3);
        int q = s < 0 ? -1 : url.indexOf('?', s + 3);
        if (p < 0 || (q >= 0 && q < p))
            p = q;
        String rest = p < 0 ? "/" : url.substring(p);
        if (rest.startsWith("?"))
            rest = "/" + rest;
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }

    /** Sends the request; false when it could not be sent. */
    public boolean Execute(final BA ba, OkHttpRequest request, final int taskId) {
        final Object sender = this;
        Call call;
        try {
            call = client.newCall(request.builder.url(rewrite(request.url)).build());
        } catch (Exception e) {
            ba.setLastException(e);
            return false;
        }
        call.enqueue(new Callback() {
            public void onFailure(Call c, IOException e) {
                ba.setLastException(e);
                ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responseerror", false,
                        new Object[]{new OkHttpResponse(), e.toString(), -1, taskId});
            }

            public void onResponse(Call c, Response r) {
                OkHttpResponse response = new OkHttpResponse();
                response.response = r;
                if (r.isSuccessful()) {
                    ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responsesuccess", false,
                            new Object[]{response, taskId});
                    return;
                }
                String reason = r.message();
                try {
                    String body = r.body().string();
                    if (!body.isEmpty())
                        reason = body;
                } catch (Exception e) {
                    // keep the status message
                } finally {
                    r.close();
                }
                ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responseerror", false,
                        new Object[]{response, reason, r.code(), taskId});
            }
        });
        return true;
    }

    public static class OkHttpRequest {
        String url;
        Request.Builder builder;

        public void InitializeGet(String url) {
            this.url = url;
            builder = new Request.Builder().get();
        }

        public void SetHeader(String name, String value) {
            builder.header(name, value);
        }
    }

    public static class OkHttpResponse {
        Response response;

        /** Copies the body to out on a background thread, then raises "<eventName>_streamfinish"(success, taskId). */
        public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeStream,
                                      final int taskId) {
            final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
            final Object sender = this;
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    try (InputStream in = response.body().byteStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; )
                            out.write(buf, 0, n);
                        out.flush();
                        success = true;
                    } catch (Exception e) {
                        ba.setLastException(e);
                    } finally {
                        Release();
                        if (closeStream) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                success = false;
                            }
                        }
                    }
                    ba.raiseEventFromDifferentThread(sender, null, 0, event, false, new Object[]{success, taskId});
                }
            }, "OkHttpResponse.GetAsynchronously").start();
        }

        public void Release() {
            if (response != null)
                response.close();
        }
    }
}
