package videolist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the server behind R.string.vid_url: GET listUrl answers a JSON array of
 * {"image": "listUrl/name"} for the media files of a folder, GET listUrl/name serves that file.
 */
public class VideoListServer {
    private static final Map<String, String> TYPES = Map.of(
            "wav", "audio/wav", "mp3", "audio/mpeg", "mp4", "video/mp4", "m4a", "audio/mp4",
            "ogg", "audio/ogg", "webm", "video/webm", "mkv", "video/x-matroska", "3gp", "video/3gpp");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String listUrl;
    private final String listPath;
    private final File folder;

    private VideoListServer(String listUrl, File folder) throws IOException {
        URI uri = URI.create(listUrl);
        this.listUrl = listUrl;
        this.listPath = uri.getPath();
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        server.createContext(listPath, this::handle);
        server.setExecutor(executor);
    }

    /** Serves folder at listUrl (on localhost, at the URL's port). */
    public static VideoListServer start(String listUrl, File folder) throws IOException {
        VideoListServer s = new VideoListServer(listUrl, folder);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /** Arguments: folder [listUrl]. */
    public static void main(String[] args) throws IOException {
        String url = args.length > 1 ? args[1] : "http://localhost:8765/videos";
        start(url, new File(args[0]));
        System.out.println("Serving " + args[0] + " at " + url);
    }

    private static String type(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : TYPES.get(name.substring(dot + 1).toLowerCase());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring(listPath.length());
        if (!exchange.getRequestMethod().equals("GET")) {
            send(exchange, 405, "text/plain", new byte[0]);
        } else if (rest.isEmpty() || rest.equals("/")) {
            StringBuilder json = new StringBuilder("[");
            for (File f : media()) {
                try {
                    String name = new URI(null, null, f.getName(), null).getRawPath();
                    json.append(json.length() > 1 ? "," : "").append("{\"image\":\"").append(listUrl).append('/').append(name).append("\"}");
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            }
            send(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
        } else {
            File file = new File(folder, rest.substring(1));
            if (Arrays.asList(media()).contains(file)) {
                send(exchange, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The media files of the folder, sorted by name. */
    private File[] media() {
        File[] files = folder.listFiles(f -> f.isFile() && type(f.getName()) != null);
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
