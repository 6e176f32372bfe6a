/*
 * Stand-in for the game server www.game-server.example (stubs/hosts points it to 127.0.0.1):
 * HTTP on 127.0.0.1 port 80, answering the form posts of the multiplayer screens.
 * /auth.php: OK<alias> for a registered email, DENIED for an unknown one.
 * /reg.php: registers the alias for the email and answers OK<alias>; DENIED when the alias
 * belongs to another email; ERROR when a field is missing. Registrations live in memory.
 */
package point.games.riseoforion;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class GameServer {
    private final Map<String, String> aliasByEmail = new ConcurrentHashMap<>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/auth.php", exchange -> {
            String alias = aliasByEmail.get(String.valueOf(form(exchange).get("email")));
            answer(exchange, alias == null ? "DENIED" : "OK" + alias);
        });
        server.createContext("/reg.php", exchange -> {
            Map<String, String> form = form(exchange);
            String alias = form.get("alias"), email = form.get("email");
            if (alias == null || alias.isEmpty() || email == null || email.isEmpty()) {
                answer(exchange, "ERROR");
            } else if (aliasByEmail.entrySet().stream()
                    .anyMatch(e -> e.getValue().equals(alias) && !e.getKey().equals(email))) {
                answer(exchange, "DENIED");
            } else {
                aliasByEmail.put(email, alias);
                answer(exchange, "OK" + alias);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0)
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.ISO_8859_1),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("server: " + exchange.getRequestURI() + " -> " + text);
    }
}
