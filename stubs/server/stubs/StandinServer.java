// Stand-in for the app's API server (Url.API_BASE) and push server (PushService.baseUrl), which can't be
// had here: one small HTTP server on this machine. The API answers from a data file it reads on each
// request; the push paths keep devices and agreements in memory. Every request is recorded.
// Run: java -cp <test classpath> stubs.StandinServer <port> <data file>
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandinServer {
    /**
     * Data file: {"versions":[{"txtVersion","importance","uptViewYn"}], "notices":[...], "intErrCode":0,
     * "httpStatus":200, "pushStatus":"000"}, where "versionsErrCode" or "noticesErrCode" replaces intErrCode for
     * that path alone; paths ending in .png answer an image (push popups and pictures).
     */
    public final Path dataFile;
    public final HttpServer server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> forms = Collections.synchronizedList(new ArrayList<>());
    /** the headers of each request, in the order of requests */
    public final List<Map<String, String>> headers = Collections.synchronizedList(new ArrayList<>());
    /** memberNo -> the last registration's fields */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** memberNo -> msgType -> Y/N */
    public final Map<String, Map<String, String>> agreements = new ConcurrentHashMap<>();

    public StandinServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(body);
        forms.add(form);
        Map<String, String> received = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> received.put(name.toLowerCase(), String.join(",", values)));
        headers.add(received);
        int status = 200;
        JsonObject answer;
        if (path.startsWith("/App/")) {
            JsonObject data = new Gson().fromJson(Files.readString(dataFile), JsonObject.class);
            status = data.has("httpStatus") ? data.get("httpStatus").getAsInt() : 200;
            String kind = path.endsWith("AppVersion") ? "versions" : "notices";
            JsonArray records = data.has(kind) ? data.getAsJsonArray(kind) : new JsonArray();
            String errCode = data.has(kind + "ErrCode") ? kind + "ErrCode" : "intErrCode";
            answer = new JsonObject();
            answer.addProperty("intErrCode", data.has(errCode) ? data.get(errCode).getAsInt() : 0);
            answer.addProperty("intRecordCnt", records.size());
            answer.add("objData", records);
        } else if (path.endsWith(".png")) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            requests.add(exchange.getRequestMethod() + " " + path + " " + body);
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(png.toByteArray());
            }
            return;
        } else {
            answer = push(path, form);
            JsonObject data = new Gson().fromJson(Files.readString(dataFile), JsonObject.class);
            if (data != null && data.has("pushStatus")) answer.addProperty("status", data.get("pushStatus").getAsString());
        }
        requests.add(exchange.getRequestMethod() + " " + path + " " + body);   // last, once the request's state is kept
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    JsonObject push(String path, Map<String, String> form) {
        JsonObject answer = new JsonObject();
        String member = form.getOrDefault("memberNo", "");
        String status = "000";
        switch (path.replaceFirst("^.*?/(device|mrc|ext)/", "/$1/")) {
            case "/device/android":
                if (member.isEmpty() || form.getOrDefault("pushToken", "").isEmpty()) status = "E101";
                else devices.put(member, form);
                break;
            case "/ext/register":
                devices.put("ext:" + member, form);
                break;
            case "/device/version/android":
            case "/device/notification/setAgreeList":
            case "/device/notification/limitTime":
                break;
            case "/mrc/android":
                answer.addProperty("messageId", form.get("messageId"));
                answer.addProperty("type", form.get("type"));
                break;
            case "/device/notification/agree":
                agreements.computeIfAbsent(member, k -> new ConcurrentHashMap<>()).put(form.getOrDefault("msgType", ""), form.getOrDefault("notificationYn", "N"));
                answer.addProperty("notificationYn", form.get("notificationYn"));
                break;
            case "/device/notification/android":
                agreements.computeIfAbsent(member, k -> new ConcurrentHashMap<>()).put("ALL", form.getOrDefault("notificationYn", "N"));
                break;
            case "/device/topicList":
                answer.add("TOPIC_LIST", new JsonArray());
                break;
            case "/device/notification/agree/topic":
                agreements.computeIfAbsent(member, k -> new ConcurrentHashMap<>()).put("TOPIC_" + form.get("topicCd"), form.getOrDefault("notificationYn", "N"));
                break;
            case "/device/notification/agreeList":
                JsonArray list = new JsonArray();
                agreements.getOrDefault(member, Map.of()).forEach((type, yn) -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("MSG_TYPE", type);
                    row.addProperty("STS_AGREE", yn);
                    list.add(row);
                });
                answer.add("AGREE_LIST", list);
                break;
            default:
                status = "E404";
        }
        answer.addProperty("status", status);
        return answer;
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        StandinServer server = new StandinServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
