// Stand-in for the game's stats server, which can't be had: a small HTTP server on 127.0.0.1 for
// the analytics SDK's form POSTs. It rebuilds each report's signToken from appId, its own app key
// and timeStamp, refuses a wrong one (403), and records and prints each accepted report.
package com.norrenor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
    /**
     * The only report names accepted; any other path under /Rest/ is answered 404 before the body
     * is read.
     */
    private static final List<String> PATHS = Arrays.asList("ActOrReg", "Open", "Online", "Pay", "Coin",
            "ItemUse", "ItemGet", "ItemBuy", "LevelUp", "Task", "Giftbag");

    /** One accepted report: its path under /Rest/ and its form fields. */
    public static class Report {
        public final String path;
        public final Map<String, String> fields;

        Report(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    /**
     * The server's own dispatcher thread appends here while callers read it from other threads, so
     * a copy-on-write list lets them iterate without locking.
     */
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    private final String appKey;
    private final HttpServer server;

    public StatsServer(String appKey) throws IOException {
        this.appKey = appKey;
        // Port 0 lets the system choose a free port, which url() reads back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Rest/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * A delay of 0 closes the listener without waiting for exchanges still in progress.
     */
    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The context matches every path that starts with /Rest/, so "/Rest/Pay" becomes "Pay",
        // and "/Rest/Pay/x" becomes "Pay/x", which the list check then refuses.
        String path = exchange.getRequestURI().getPath().substring("/Rest/".length());
        if (!PATHS.contains(path)) {
            answer(exchange, 404, "NOT FOUND");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Empty pieces from an empty body or "&&" are skipped, a pair without '=' gets an empty
        // value, a repeated key keeps its last value, and the decoder turns '+' into a space.
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        // A missing appId or timeStamp joins in as the text "null".
        String preHash = fields.get("appId") + appKey + fields.get("timeStamp");
        // The token is the MD5 of preHash, then hex characters 8 to 23 (16 of them) of
        // MD5(preHash), then appKey again.
        String token = md5(preHash + md5(preHash).substring(8, 24) + appKey);
        // A missing signToken compares as null and is refused, and the match is case-sensitive
        // against uppercase hex.
        if (!token.equals(fields.get("signToken"))) {
            answer(exchange, 403, "BAD TOKEN");
            return;
        }
        Report report = new Report(path, fields);
        reports.add(report);
        System.out.println("stats server: " + report);
        answer(exchange, 200, "OK");
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The exact byte length is declared, and closing the body stream ends the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Gives 32 uppercase hex characters, two per byte; every Java platform must provide MD5, so
     * the catch should not be reached.
     */
    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
