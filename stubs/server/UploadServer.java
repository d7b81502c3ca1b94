/*
 * STAND-IN for the upload server that ApiUrls names, which does not exist here. A small HTTP server
 * on 127.0.0.1 (port chosen at start): POST /api/panace takes the JSON array that ApiHelper sends,
 * checks that each record holds createdDate, result, nation and markettingYn, keeps the accepted
 * records and answers as the app expects. Runs point RetrofitClient.baseUrl at url().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadServer {
    private static final String[] REQUIRED = {"createdDate", "result", "nation", "markettingYn"};

    /** Every record accepted so far, in the order received. */
    public final List<JsonObject> records = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public UploadServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/panace", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<JsonObject> batch = valid(body);
        if (batch != null)
            records.addAll(batch);

        JsonObject answer = new JsonObject();
        answer.addProperty("success", batch != null);
        answer.addProperty("resultCode", batch != null ? "R0000" : "N0902");
        answer.addProperty("resultMessage", "");
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The records of the body, or null when it is not an array of records with every field. */
    private static List<JsonObject> valid(String body) {
        JsonElement json;
        try {
            json = new JsonParser().parse(body);
        } catch (RuntimeException e) {
            return null;
        }
        if (!json.isJsonArray())
            return null;
        List<JsonObject> batch = new ArrayList<>();
        for (JsonElement e : (JsonArray) json) {
            if (!e.isJsonObject())
                return null;
            for (String field : REQUIRED)
                if (!e.getAsJsonObject().has(field))
                    return null;
            batch.add(e.getAsJsonObject());
        }
        return batch;
    }
}
