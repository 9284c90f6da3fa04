// Stand-in for the firm's portal (and its accounts server): a small HTTP server over an in-memory
// H2 database, written from the app's own calls, for tests and hand runs on 127.0.0.1.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves /portal/WebServices/*.php, /portal/WebServices/Market/*.php, the static files under
 * /portal/images/ (from the upload dir) and any absolute path an area registers (the accounts
 * statement). Every php answer is 200 with a JSON body; an unknown path is 404.
 */
public class PortalServer {

    /** One endpoint: gets the parsed request, returns the JSON text to send. */
    public interface Handler {
        String handle(Request r) throws Exception;
    }

    private final Path uploadDir;
    private final Connection db;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> folders = new HashMap<>();

    public PortalServer(int port) throws Exception {
        this(port, Files.createTempDirectory("portal"));
    }

    public PortalServer(int port, Path uploadDir) throws Exception {
        this.uploadDir = uploadDir.toAbsolutePath().normalize();
        Files.createDirectories(this.uploadDir.resolve("images/inquiry"));
        Files.createDirectories(this.uploadDir.resolve("images/complaint"));
        // The driver is used directly, not through DriverManager, so any class loader will do.
        db = org.h2.Driver.load().connect("jdbc:h2:mem:portal-" + UUID.randomUUID()
                + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1", new Properties());
        runScript("schema.sql");
        runScript("seed.sql");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        // One line per area.
        AuthEndpoints.register(this);
        CustomerEndpoints.register(this);
        PaymentEndpoints.register(this);
        ComplaintEndpoints.register(this);
        OrderEndpoints.register(this);
        LeadEndpoints.register(this);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("portal.port", 18080);
        PortalServer server = new PortalServer(port).start();
        System.out.println(server.baseUrl());
    }

    /**
     * Registers a handler. A path without a leading '/' is under /portal/ (e.g.
     * "WebServices/Market/x.php"); one with a leading '/' is taken as is. Uploaded files go to
     * images/inquiry/.
     */
    public void register(String phpPath, Handler handler) {
        register(phpPath, "inquiry", handler);
    }

    /** As above, saving uploaded files under images/&lt;imageFolder&gt;/ ("inquiry" or "complaint"). */
    public void register(String phpPath, String imageFolder, Handler handler) {
        String key = phpPath.startsWith("/") ? phpPath : "/portal/" + phpPath;
        handlers.put(key, handler);
        folders.put(key, imageFolder);
    }

    /** Puts the data back as seeded (tests start each case from it). */
    public synchronized void reset() throws Exception {
        try (java.sql.Statement st = db.createStatement()) {
            st.execute("DROP ALL OBJECTS");
        }
        runScript("schema.sql");
        runScript("seed.sql");
    }

    public PortalServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try (Statement st = db.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (SQLException ignored) {
            // already closed
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/portal/";
    }

    public Path uploadDir() {
        return uploadDir;
    }

    /** Runs a SELECT; each row maps column label to its text (as PHP gets it), SQL NULL to null. */
    public synchronized List<Map<String, Object>> query(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, false, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i), rs.getString(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** Runs an INSERT, UPDATE or DELETE; returns the update count. */
    public synchronized int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, false, args)) {
            return ps.executeUpdate();
        }
    }

    /** Runs an INSERT; returns the generated key (the new AUTO_INCREMENT id), or -1. */
    public synchronized long insert(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, true, args)) {
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                return keys.next() ? keys.getLong(1) : -1;
            }
        }
    }

    private PreparedStatement prepare(String sql, boolean keys, Object... args) throws SQLException {
        PreparedStatement ps = keys ? db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)
                : db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    private void runScript(String name) throws Exception {
        try (Reader in = new InputStreamReader(PortalServer.class.getResourceAsStream("/portal/" + name),
                StandardCharsets.UTF_8)) {
            org.h2.tools.RunScript.execute(db, in);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Handler handler = handlers.get(path);
            if (handler == null && path.startsWith("/portal/images/")) {
                Path file = uploadDir.resolve(path.substring("/portal/".length())).normalize();
                if (file.startsWith(uploadDir) && Files.isRegularFile(file)) {
                    String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                    send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                    return;
                }
            }
            if (handler == null) {
                send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request r = new Request(path, ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestBody().readAllBytes());
            String out;
            try {
                synchronized (this) {
                    out = handler.handle(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = obj("status", "false", "message", String.valueOf(e.getMessage()));
            }
            send(ex, 200, "application/json; charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A parsed POST: form fields ($_POST) and saved file parts ($_FILES), plus database helpers. */
    public final class Request {
        private final String path;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> files = new HashMap<>();

        Request(String path, String contentType, byte[] body) throws IOException {
            this.path = path;
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/") && m.find()) {
                parseMultipart(body, m.group(1));
            } else {
                // Volley's form body; old Volley ends it with '&', so empty pairs are skipped.
                for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
        }

        /** BROWSER_COMPATIBLE multipart: text parts are ISO-8859-1, file parts are saved. */
        private void parseMultipart(byte[] body, String boundary) throws IOException {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int next = indexOf(body, delim, start);
                int headEnd = indexOf(body, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                if (name != null && fileName == null) {
                    params.put(name, new String(data, StandardCharsets.ISO_8859_1));
                } else if (name != null && !fileName.isEmpty()) {
                    files.put(name, save(fileName, data));
                }
                pos = next;
            }
        }

        private String save(String fileName, byte[] data) throws IOException {
            Path dir = uploadDir.resolve("images").resolve(folders.get(path));
            String clean = fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
            if (Files.exists(dir.resolve(clean))) {
                clean = System.currentTimeMillis() + "_" + clean;
            }
            Files.write(dir.resolve(clean), data);
            return clean;
        }

        /** The posted value, or null when the key was not posted. */
        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        /** The saved file name (under images/&lt;folder&gt;/) of an uploaded part, or null. */
        public String file(String part) {
            return files.get(part);
        }

        public List<Map<String, Object>> query(String sql, Object... args) throws SQLException {
            return PortalServer.this.query(sql, args);
        }

        public int update(String sql, Object... args) throws SQLException {
            return PortalServer.this.update(sql, args);
        }

        public long insert(String sql, Object... args) throws SQLException {
            return PortalServer.this.insert(sql, args);
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** An ordered map from key, value, key, value... for building answers. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** JSON text of a JSON object built from key, value, key, value... */
    public static String obj(Object... keyValues) {
        return json(map(keyValues));
    }

    /** JSON text of a String, Number, Boolean, null, Map or Collection (nested freely). */
    public static String json(Object v) {
        if (v == null) {
            return "null";
        }
        if (v instanceof Number || v instanceof Boolean) {
            return v.toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append(b.length() == 0 ? "{" : ",").append(json(String.valueOf(e.getKey())))
                        .append(':').append(json(e.getValue()));
            }
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (v instanceof Collection) {
            for (Object item : (Collection<?>) v) {
                b.append(b.length() == 0 ? "[" : ",").append(json(item));
            }
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        b.append('"');
        for (char c : v.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
