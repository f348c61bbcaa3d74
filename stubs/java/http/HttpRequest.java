// Stand-in for the HTTP request and its builder that the app was written against: hands on to
// OkHttp. A request is a GET unless method() says otherwise.
package http;

import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest {
    final Request request;

    HttpRequest(Request request) {
        this.request = request;
    }

    public static class HttpRequestBuilder {
        private final Request.Builder builder = new Request.Builder();

        public HttpRequestBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public HttpRequestBuilder method(String method, RequestBody body) {
            builder.method(method, body);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
