// Stand-in for the currency rates service, which can't be reached here: answers GET /v1/latest
// with 401 when the apikey parameter is missing or empty, else {"data": RATES}, where RATES is the
// JSON object of the rates file (currency code to rate against one base), read at each request.
// Run: java -cp target/classes rates.RatesServer PORT RATES_FILE
package rates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class RatesServer {

    public static HttpServer start(final int port, final Path ratesFile) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/latest", exchange -> answer(exchange, ratesFile));
        server.start();
        return server;
    }

    private static void answer(final HttpExchange exchange, final Path ratesFile) throws IOException {
        final String query = exchange.getRequestURI().getRawQuery();
        boolean hasKey = false;
        for (final String parameter : query == null ? new String[0] : query.split("&")) {
            // Any non-empty apikey is accepted here, whereas the real service checks the key
            // itself.
            hasKey |= parameter.startsWith("apikey=") && parameter.length() > "apikey=".length();
        }
        final byte[] body = hasKey
                ? ("{\"data\": " + new String(Files.readAllBytes(ratesFile), StandardCharsets.UTF_8) + "}").getBytes(StandardCharsets.UTF_8)
                : "{\"message\": \"Invalid authentication credentials\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(hasKey ? 200 : 401, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(final String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("rates stand-in on http://127.0.0.1:" + args[0] + "/v1/latest");
    }
}
