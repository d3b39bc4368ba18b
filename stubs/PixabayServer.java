// Stand-in for the Pixabay API, which can't be reached here. Start it with
//     java stubs/PixabayServer.java <port>
// and point the app at it with -Dpixabay.url=http://127.0.0.1:<port>/ and -Dpixabay.key=<any key>.
// GET /api/ takes key (required), q (words that must all occur in an entry's tags), page and
// per_page, and answers Pixabay's JSON shape; the hits' images are PNGs that it draws and serves
// itself under /images/.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class PixabayServer {

    private static final String[] CATALOGUE = {
        "waterfall, river, forest", "wall, brick, city", "ball, football, sport",
        "mall, shopping, city", "hall, concert, music", "tall, tree, forest",
        "fall, autumn, leaves", "small, cat, animal", "waterfall, mountain, nature",
        "wall, graffiti, art", "ball, beach, summer", "hall, castle, history",
        "tall, building, city", "fall, leaves, park", "small, flower, garden",
        "waterfall, jungle, green", "wall, stone, old", "ball, tennis, sport",
        "mall, lights, night", "hall, library, books", "tall, giraffe, animal",
        "fall, forest, path", "small, bird, nature", "snowfall, winter, snow",
        "ballet, dance, stage", "sea, beach, sunset", "mountain, snow, sky",
        "flower, rose, red", "cat, kitten, pet", "city, street, night",
    };

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", PixabayServer::search);
        server.createContext("/images/", PixabayServer::image);
        server.start();
        System.out.println("Pixabay stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static int number(Map<String, String> params, String name, int fallback) {
        try {
            return params.containsKey(name) ? Integer.parseInt(params.get(name)) : fallback;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String key = params.getOrDefault("key", "");
        int page = number(params, "page", 1);
        int perPage = number(params, "per_page", 20);
        if (key.isEmpty()) {
            send(exchange, 400, "text/plain", "[ERROR 400] \"key\" is required.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (page < 1 || perPage < 3 || perPage > 200) {
            send(exchange, 400, "text/plain", "[ERROR 400] page or per_page out of range.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] words = params.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("[\\s+]+");
        List<Integer> found = new ArrayList<>();
        for (int id = 0; id < CATALOGUE.length; id++) {
            boolean all = true;
            for (String word : words) {
                all &= CATALOGUE[id].contains(word);
            }
            if (all) {
                found.add(id);
            }
        }
        // Image URLs point back at this server, taken from the request's Host header, whereas
        // Pixabay's hits link to its own image host.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        StringBuilder json = new StringBuilder("{\"total\":" + found.size() + ",\"totalHits\":" + found.size() + ",\"hits\":[");
        int from = Math.min((page - 1) * perPage, found.size());
        int to = Math.min(from + perPage, found.size());
        for (int i = from; i < to; i++) {
            int id = found.get(i);
            json.append(i > from ? "," : "")
                    .append("{\"id\":").append(id)
                    .append(",\"tags\":\"").append(CATALOGUE[id])
                    .append("\",\"webformatURL\":\"").append(base).append(id).append("_640.png")
                    .append("\",\"largeImageURL\":\"").append(base).append(id).append("_1280.png\"}");
        }
        json.append("]}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /images/<id>_640.png is 64x96, /images/<id>_1280.png is 128x192, in the entry's own colour. */
    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        String[] parts = name.replace(".png", "").split("_");
        int id;
        int size;
        try {
            id = Integer.parseInt(parts[0]);
            size = Integer.parseInt(parts[1]);
        } catch (RuntimeException e) {
            id = -1;
            size = 0;
        }
        if (id < 0 || id >= CATALOGUE.length || (size != 640 && size != 1280) || !name.endsWith(".png")) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The picture is a tenth of the size in the name, a single colour, 64x96 for _640;
        // Pixabay's webformat images are photos up to 640 px on the longer side.
        int width = size / 10;
        BufferedImage picture = new BufferedImage(width, width * 3 / 2, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(id / (float) CATALOGUE.length, 0.6f, 0.9f);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
