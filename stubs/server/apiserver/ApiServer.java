// Stand-in for the web APIs that the app reads (not one of the app's classes): over a JSON data
// file of videos and channels it answers a video list, a channel list and a video's votes by id,
// and the tags for a search term; an unknown id gives an empty items list. The thumbnails that it
// names are a placeholder image, thumb.png beside the data file, which it serves itself.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    /** Every request's path and query, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final JSONObject data;
    private final byte[] thumbnail;

    /** Serves dataFile on the loopback address at port; 0 takes a free one. */
    public ApiServer(int port, File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        thumbnail = Files.readAllBytes(new File(dataFile.getParentFile(), "thumb.png").toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        // Unlike the APIs it imitates, which read each parameter by name, the value is all text
        // after the first '=': id=tb7Qm2aPzR1 gives tb7Qm2aPzR1, and any further parameter stays
        // part of it.
        String value = query.substring(query.indexOf('=') + 1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            if (uri.getPath().equals("/videos")) {
                body = list("youtube#videoListResponse", item(find("videos", value), "youtube#video", base)).getBytes(StandardCharsets.UTF_8);
            } else if (uri.getPath().equals("/channels")) {
                body = list("youtube#channelListResponse", item(find("channels", value), "youtube#channel", base)).getBytes(StandardCharsets.UTF_8);
            } else if (uri.getPath().equals("/votes")) {
                JSONObject video = find("videos", value);
                body = (video == null ? list("votes", null) : votes(video)).getBytes(StandardCharsets.UTF_8);
            } else if (uri.getPath().equals("/search")) {
                body = new JSONObject().put("tags", tags(value)).toString().getBytes(StandardCharsets.UTF_8);
            } else if (uri.getPath().startsWith("/thumb/")) {
                // Every thumbnail path gets the same placeholder bytes, whatever id or size it
                // names, where YouTube serves a distinct image per video and size.
                body = thumbnail;
                type = "image/png";
            } else {
                status = 404;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject find(String collection, String id) throws JSONException {
        JSONArray all = data.getJSONArray(collection);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The item as the API gives it: kind, etag, the localized title and description, thumbnails. */
    private static JSONObject item(JSONObject entry, String kind, String base) throws JSONException {
        if (entry == null) {
            return null;
        }
        JSONObject item = new JSONObject(entry.toString());
        item.remove("dislikes");
        String id = item.getString("id");
        JSONObject snippet = item.getJSONObject("snippet");
        snippet.put("localized", new JSONObject()
                .put("title", snippet.get("title"))
                .put("description", snippet.get("description")));
        JSONObject thumbnails = new JSONObject();
        int[][] sizes = {{120, 90}, {320, 180}, {480, 360}};
        String[] names = {"default", "medium", "high"};
        for (int i = 0; i < sizes.length; i++) {
            // Urls point back at this server through the request's Host header and end in .png,
            // where YouTube's thumbnails are .jpg files on its image host.
            thumbnails.put(names[i], new JSONObject()
                    .put("url", base + "/thumb/" + id + "_" + names[i] + ".png")
                    .put("width", sizes[i][0])
                    .put("height", sizes[i][1]));
        }
        snippet.put("thumbnails", thumbnails);
        return item.put("kind", kind).put("etag", etag(entry));
    }

    private static String list(String kind, JSONObject item) throws JSONException {
        JSONArray items = new JSONArray();
        if (item != null) {
            items.put(item);
        }
        return new JSONObject()
                .put("kind", kind)
                .put("etag", etag(items))
                .put("pageInfo", new JSONObject().put("totalResults", items.length()).put("resultsPerPage", items.length()))
                .put("items", items)
                .toString();
    }

    /** Likes, dislikes and views as numbers; the rating runs from 1 (all dislikes) to 5. */
    private static String votes(JSONObject video) throws JSONException {
        long likes = video.getJSONObject("statistics").getLong("likeCount");
        long dislikes = video.getLong("dislikes");
        double rating = likes + dislikes == 0 ? 0 : 1 + 4.0 * likes / (likes + dislikes);
        return new JSONObject()
                .put("id", video.getString("id"))
                .put("dateCreated", video.getJSONObject("snippet").getString("publishedAt"))
                .put("likes", likes)
                .put("dislikes", dislikes)
                .put("rating", rating)
                .put("viewCount", video.getJSONObject("statistics").getLong("viewCount"))
                .toString();
    }

    /** The tags, without repeats, of the videos whose title or tags hold the term. */
    private JSONArray tags(String term) throws JSONException {
        String wanted = term.toLowerCase(Locale.ROOT);
        Set<String> tags = new LinkedHashSet<>();
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject snippet = videos.getJSONObject(i).getJSONObject("snippet");
            JSONArray videoTags = snippet.has("tags") ? snippet.getJSONArray("tags") : new JSONArray();
            boolean matches = snippet.getString("title").toLowerCase(Locale.ROOT).contains(wanted);
            for (int j = 0; j < videoTags.length(); j++) {
                matches |= videoTags.getString(j).toLowerCase(Locale.ROOT).contains(wanted);
            }
            for (int j = 0; matches && j < videoTags.length(); j++) {
                tags.add(videoTags.getString(j));
            }
        }
        return new JSONArray(tags);
    }

    private static String etag(Object value) {
        return Integer.toHexString(value.toString().hashCode());
    }
}
