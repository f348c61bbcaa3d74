// Stand-in for the HTTP client that the app was written against: hands on to OkHttp.
package http;

import okhttp3.OkHttpClient;

public class HttpClientBuilder {
    final OkHttpClient client = new OkHttpClient();
}
