/*
 * Stand-in for the app's config service (POST .../service/app/GetDataInfo) and for the host that
 * serves the APKs: the real servers can't be had here. It listens on this machine (127.0.0.1) only,
 * answers GetAppDownloaderConfig with the zones of a data file, in the envelope of the app's
 * bean.Resp, and serves the files of a folder under /apk/. "{base}" in the data file becomes this
 * server's own address. JDK only, so it runs as a single source file:
 *
 *   java stubs/service/configservice/ConfigService.java [port] [zones file] [apk folder]
 */
package configservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigService {

    public static final String SERVICE_PATH = "/service/app/GetDataInfo";
    private static final Pattern COMMAND = Pattern.compile("\"CommandCode\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final File zonesFile;
    private final File apkDir;

    /** Starts at once; port 0 takes a free port. */
    public ConfigService(int port, File zonesFile, File apkDir) throws IOException {
        this.zonesFile = zonesFile;
        this.apkDir = apkDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(SERVICE_PATH, this::service);
        server.createContext("/apk/", this::apk);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String serviceUrl() {
        return baseUrl() + SERVICE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void service(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        Matcher command = COMMAND.matcher(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String answer;
        if (!command.find()) {
            answer = envelope(false, "请求中没有CommandCode", "[]");
        } else if ("GetAppDownloaderConfig".equals(command.group(1))) {
            String zones = new String(Files.readAllBytes(zonesFile.toPath()), StandardCharsets.UTF_8);
            answer = envelope(true, "", zones.replace("{base}", baseUrl()).trim());
        } else {
            answer = envelope(false, "未知的CommandCode: " + command.group(1), "[]");
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static String envelope(boolean ok, String errorInfo, String resultInfo) {
        return "{\"ErrorCode\":\"" + (ok ? "0" : "1") + "\",\"ErrorInfo\":\"" + errorInfo.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"ExecuteResult\":" + ok + ",\"PageCount\":" + (ok ? 1 : 0)
                + ",\"ResultInfo\":" + resultInfo + "}";
    }

    private void apk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/apk/".length());
        File file = new File(apkDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        } catch (IOException e) {
            // The client went away, for instance when the download was cancelled.
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int len; (len = in.read(buf)) != -1; ) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File zones = new File(args.length > 1 ? args[1] : "stubs/service/zones.json");
        File apks = new File(args.length > 2 ? args[2] : "stubs/service/apk");
        ConfigService service = new ConfigService(port, zones, apks);
        System.out.println("Config service: " + service.serviceUrl() + ", APKs of " + apks + " under "
                + service.baseUrl() + "/apk/");
    }
}
