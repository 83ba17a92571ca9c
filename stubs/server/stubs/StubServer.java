// Stand-in web server for the hosts the app's loaders call, which can't be reached here:
// www.googleapis.com (YouTube Data API) and api.dailymotion.com over HTTPS on port 443, and
// status-service.example (stream paths) over HTTP on port 80, all on 127.0.0.1. It answers from
// stubs/data.json. The test JVM maps those names to 127.0.0.1 (stubs/hosts) and trusts the key the
// build makes (target/stubs.p12). It reads the request line itself, since the app's search sends
// its query with raw spaces.
package stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final String STARTED = "stubs.server.started";
    private static JSONObject youtube, dailymotion;

    /** Starts the server once per JVM. */
    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        youtube = data.getJSONObject("youtube");
        dailymotion = data.getJSONObject("dailymotion");

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stubs.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        listen(ssl.getServerSocketFactory().createServerSocket(443, 50, loopback));
        listen(new ServerSocket(80, 50, loopback));
        System.setProperty(STARTED, "true");
    }

    private static void listen(final ServerSocket server) {
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread worker = new Thread(() -> serve(socket));
                    worker.setDaemon(true);
                    worker.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "stub-server-" + server.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers one request and closes the connection; 404 for what the data does not hold. */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = in.readLine();
            String host = "";
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                if (header.toLowerCase(Locale.ROOT).startsWith("host:")) {
                    host = header.substring(5).trim();
                }
            }
            // "GET <target> HTTP/1.1", where the target may hold spaces
            String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
            JSONObject answer = answer(host, target);
            byte[] body = (answer == null ? "{\"error\":\"not found\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + (answer == null ? "404 Not Found" : "200 OK")
                    + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static JSONObject answer(String host, String target) throws Exception {
        int query = target.indexOf('?');
        String[] path = (query < 0 ? target : target.substring(0, query)).split("/");
        Map<String, String> params = new HashMap<>();
        if (query >= 0) {
            for (String pair : target.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        // The part parameter is ignored in this stub, unlike the YouTube Data API, which rejects a
        // request without it.
        if (host.equals("www.googleapis.com") && path.length == 4 && path[1].equals("youtube") && path[2].equals("v3")) {
            int max = Integer.parseInt(params.getOrDefault("maxResults", "5"));
            switch (path[3]) {
                case "playlists":
                    return youtubePlaylists(params.get("channelId"), max);
                case "playlistItems":
                    return youtubePlaylistItems(params.get("playlistId"), params.get("pageToken"), max);
                case "search":
                    return youtubeSearch(params.getOrDefault("q", ""), max);
            }
        } else if (host.equals("api.dailymotion.com") && path.length == 4 && path[1].equals("user") && path[3].equals("playlists")) {
            return dailymotionPlaylists(path[2]);
        } else if (host.equals("api.dailymotion.com") && path.length == 4 && path[1].equals("playlist") && path[3].equals("videos")) {
            return dailymotionVideos(path[2], Integer.parseInt(params.getOrDefault("page", "1")),
                    Integer.parseInt(params.getOrDefault("limit", "10")), params.getOrDefault("sort", "recent"));
        } else if (host.equals("status-service.example") && path.length == 4 && path[1].equals("whatsappstatusws.svc") && path[2].equals("getdata")) {
            return streamPaths(path[3]);
        }
        return null;
    }

    private static JSONObject youtubePlaylists(String channelId, int max) throws Exception {
        JSONArray ids = youtube.getJSONObject("channels").optJSONArray(channelId);
        if (ids == null) {
            return null;
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < ids.length() && i < max; i++) {
            JSONObject playlist = youtube.getJSONObject("playlists").getJSONObject(ids.getString(i));
            JSONObject firstVideo = new JSONObject().put("videoId", playlist.getJSONArray("videos").getString(0));
            items.put(new JSONObject().put("id", ids.getString(i)).put("snippet", snippet(playlist, firstVideo)));
        }
        // Only the first maxResults playlists come back and never a nextPageToken, unlike the
        // YouTube Data API, which gives one while more playlists remain.
        return page(ids.length(), max, items);
    }

    private static JSONObject youtubePlaylistItems(String playlistId, String pageToken, int max) throws Exception {
        JSONObject playlist = youtube.getJSONObject("playlists").optJSONObject(playlistId);
        if (playlist == null) {
            return null;
        }
        JSONArray videos = playlist.getJSONArray("videos");
        // a page token is the offset of the page it asks for
        int offset = pageToken == null ? 0 : Integer.parseInt(pageToken.substring(1));
        JSONArray items = new JSONArray();
        for (int i = offset; i < videos.length() && i < offset + max; i++) {
            JSONObject details = new JSONObject().put("videoId", videos.getString(i));
            items.put(new JSONObject().put("contentDetails", details)
                    .put("snippet", snippet(youtube.getJSONObject("videos").getJSONObject(videos.getString(i)), details)));
        }
        JSONObject answer = page(videos.length(), max, items);
        if (offset + max < videos.length()) {
            // A page token here is "P" plus the offset of the next page, unlike the YouTube Data
            // API, whose tokens are opaque. With 40 videos and maxResults 25, the first answer
            // carries P25; the second holds items 25 to 39 and no token, since 50 is not below 40.
            answer.put("nextPageToken", "P" + (offset + max));
        }
        return answer;
    }

    private static JSONObject youtubeSearch(String q, int max) throws Exception {
        List<String> words = new ArrayList<>();
        for (String word : q.toLowerCase(Locale.ROOT).split(" ")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        JSONObject videos = youtube.getJSONObject("videos");
        JSONArray items = new JSONArray();
        int total = 0;
        for (String id : sortedKeys(videos)) {
            JSONObject video = videos.getJSONObject(id);
            String title = video.getString("title").toLowerCase(Locale.ROOT);
            if (words.stream().allMatch(title::contains) && total++ < max) {
                JSONObject videoId = new JSONObject().put("kind", "youtube#video").put("videoId", id);
                items.put(new JSONObject().put("id", videoId).put("snippet", snippet(video, videoId)));
            }
        }
        // Matches only titles holding every query word, in key order, with no nextPageToken,
        // unlike YouTube search, which ranks results and pages them by token.
        return page(total, max, items);
    }

    private static JSONObject snippet(JSONObject entry, JSONObject video) throws Exception {
        JSONObject thumbnail = new JSONObject().put("url", "https://i.ytimg.com/vi/" + video.getString("videoId") + "/mqdefault.jpg");
        return new JSONObject().put("title", entry.getString("title")).put("description", entry.getString("description"))
                .put("thumbnails", new JSONObject().put("medium", thumbnail));
    }

    private static JSONObject page(int total, int max, JSONArray items) throws Exception {
        return new JSONObject().put("pageInfo", new JSONObject().put("totalResults", total).put("resultsPerPage", max)).put("items", items);
    }

    private static JSONObject dailymotionPlaylists(String user) throws Exception {
        JSONArray ids = dailymotion.getJSONObject("users").optJSONArray(user);
        if (ids == null) {
            return null;
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            String name = dailymotion.getJSONObject("playlists").getJSONObject(ids.getString(i)).getString("name");
            list.put(new JSONObject().put("id", ids.getString(i)).put("name", name));
        }
        // page and limit are ignored, so every playlist comes in one page with has_more false,
        // unlike the Dailymotion API, which pages this list as well.
        return new JSONObject().put("page", 1).put("limit", ids.length()).put("total", ids.length()).put("has_more", false).put("list", list);
    }

    /** recent: newest created_time first; old: oldest first; random: shuffled. */
    private static JSONObject dailymotionVideos(String playlistId, int page, int limit, String sort) throws Exception {
        JSONObject playlist = dailymotion.getJSONObject("playlists").optJSONObject(playlistId);
        if (playlist == null) {
            return null;
        }
        JSONObject all = dailymotion.getJSONObject("videos");
        List<JSONObject> videos = new ArrayList<>();
        JSONArray ids = playlist.getJSONArray("videos");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject video = new JSONObject(all.getJSONObject(ids.getString(i)).toString());
            videos.add(video.put("id", ids.getString(i)).put("thumbnail_360_url", "https://s1.dmcdn.net/v/" + ids.getString(i) + "/x360"));
        }
        Comparator<JSONObject> oldest = Comparator.comparingLong(video -> video.optLong("created_time"));
        if (sort.equals("random")) {
            Collections.shuffle(videos);
        } else {
            videos.sort(sort.equals("old") ? oldest : oldest.reversed());
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < videos.size() && i < page * limit; i++) {
            list.put(videos.get(i));
        }
        return new JSONObject().put("page", page).put("limit", limit).put("explicit", false)
                .put("total", videos.size()).put("has_more", page * limit < videos.size()).put("list", list);
    }

    /** The stream of each quality the video has, "" for the others; none for a video without streams. */
    private static JSONObject streamPaths(String id) throws Exception {
        JSONObject video = youtube.getJSONObject("videos").optJSONObject(id);
        if (video == null || !video.has("streams")) {
            return null;
        }
        JSONArray streams = video.getJSONArray("streams");
        JSONObject result = new JSONObject();
        for (String quality : new String[]{"240", "360", "480", "720", "1080"}) {
            result.put("finalpath_" + quality, "");
        }
        for (int i = 0; i < streams.length(); i++) {
            result.put("finalpath_" + streams.getString(i), "http://status-service.example/media/" + id + "_" + streams.getString(i) + ".mp4");
        }
        return new JSONObject().put("GetVideoPlayerPathResult", result);
    }

    private static List<String> sortedKeys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        object.keys().forEachRemaining(keys::add);
        Collections.sort(keys);
        return keys;
    }
}
