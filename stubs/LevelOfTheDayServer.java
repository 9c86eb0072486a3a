/*
 * Stand-in for the game's level-of-the-day server: a small HTTP server on 127.0.0.1 that answers
 * GET /sokoban/getlevel.php with the text of one of the given level files, picked by the date
 * (day of the year modulo their number) and read at each request.
 *
 * Run: java stubs/LevelOfTheDayServer.java PORT LEVELFILE...
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import com.sun.net.httpserver.HttpServer;

public class LevelOfTheDayServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/sokoban/getlevel.php", exchange -> {
            int levels = args.length - 1;
            byte[] level = Files.readAllBytes(Path.of(args[1 + LocalDate.now().getDayOfYear() % levels]));
            exchange.sendResponseHeaders(200, level.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(level);
            }
        });
        server.start();
    }
}
