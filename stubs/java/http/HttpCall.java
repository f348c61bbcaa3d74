// Stand-in for the HTTP call that the app was written against: hands on to OkHttp.
package http;

import java.io.IOException;

import okhttp3.ResponseBody;

public class HttpCall {
    private final HttpClientBuilder client;
    private final HttpRequest request;

    public HttpCall(HttpClientBuilder client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    /** Runs the request on this thread; the body is read with body.string(). */
    public Response execute() throws IOException {
        return new Response(client.client.newCall(request.request).execute().body());
    }

    public static class Response {
        public final ResponseBody body;

        Response(ResponseBody body) {
            this.body = body;
        }
    }
}
