// Stand-in for the wallpaper host that wallpapersbaselink names: it serves the placeholder JPGs in
// stubs/wp as /wp/<id>.jpg on localhost, 404 for anything else, and keeps the paths it was asked
// for. Tests and the start command run it from the project's folder.
package wallpaperhost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WallpaperHost {

    private final HttpServer server;
    private final List<String> requestedPaths = new CopyOnWriteArrayList<>();

    private WallpaperHost(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requestedPaths.add(path);
            Path file = Paths.get("stubs", path);
            if (path.matches("/wp/\\w+\\.jpg") && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public static WallpaperHost start(int port) throws IOException {
        return new WallpaperHost(port);
    }

    public List<String> requestedPaths() {
        return requestedPaths;
    }

    public void stop() {
        server.stop(0);
    }
}
