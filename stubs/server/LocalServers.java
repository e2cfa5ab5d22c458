/* Stands in for the app's servers (old Java "WX", new Java "M", .NET "NET", upload "UP"): one small HTTP server on 127.0.0.1 over the JDK's com.sun.net.httpserver, state in memory
 * (Store), routing by path for all four, with each server's envelope. Endpoints live in Account, Config,
 * Messages, ... grouped by area. */
package server;

import com.google.gson.Gson;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.norbetro.print.common.AppConfig;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class LocalServers {

    static final Logger LOG = Logger.getLogger("server");
    static final Gson GSON = new Gson();

    public final Store store;
    public final Wallet wallet;
    public final Maintenance maintenance;
    public final Campus campus;
    public final Profile profile;
    public final Careers careers;
    public final Library library;
    public final Video video;
    public final Reading reading;
    public final Letters letters;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Images users uploaded (chat, customer service, refunds, essay covers), by the path they are served at. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    public final PrintState print = Print.register(this);

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Starts the servers on a free loopback port. */
    public static LocalServers start() throws IOException {
        return start(0);
    }

    public static LocalServers start(int port) throws IOException {
        return new LocalServers(port);
    }

    private LocalServers(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + getPort());
        Account.register(this);
        Config.register(this);
        Messages.register(this);
        wallet = Wallet.register(this);
        maintenance = Maintenance.register(this);
        profile = Profile.register(this);
        campus = Campus.register(this);
        careers = Careers.register(this);
        library = Library.register(this);
        video = Video.register(this);
        reading = Reading.register(this);
        letters = Letters.register(this);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        LOG.info("local servers on http://127.0.0.1:" + getPort() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Points the app at servers on this port the way SettingActivity.showIPDialog switches servers:
     * the same static fields, each keeping its form (the NET ones without a trailing slash).
     */
    public static void pointAppAt(int port) {
        String host = "http://127.0.0.1:" + port;
        Urls.BASE_URL = host + "/";
        Urls.BASE_URL_2 = host + "/";
        Urls.HTTPS_BASE_URL = host + "/";
        UrlsDotNet.SERVER_URL = host;
        UrlsDotNet.HTTPS_SERVER_URL = host;
        ApiBase.SERVER_URL = host + "/";
        ApiBase.SERVER_URL_DOT_NET = host;
        ApiBase.SERVER_URL_JAVA_OLD = host + "/";
        ApiBase.SERVER_URL_DOT_NET_HTTPS = host;
        ApiBase.SERVER_URL_UPLOAD = host + "/";
        Urls.OPENFIRE_LOCAL_URL = "127.0.0.1";
        AppConfig.URL = host + "/";
    }

    public static void main(String[] args) throws Exception {
        LocalServers servers = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Local servers on http://127.0.0.1:" + servers.getPort() + "/");
        Thread.currentThread().join();
    }

    /**
     * Adds a route. path is as the app's URL builder writes it after the base ("relogin.json",
     * "/user/loginbyphone"); .NET pages carry their oper: "/Ajax/AjaxUser.aspx?oper=login".
     */
    void route(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    /** Keeps an uploaded image and serves it at path. */
    void keep(String path, byte[] data) {
        uploads.put(path, data);
        String type = path.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg";
        route(path, req -> new Reply(type, data));
    }

    private static String key(String path) {
        return ("/" + path).replaceAll("/{2,}", "/").toLowerCase();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req req = new Req(store, ex);
            String key = req.path.toLowerCase();
            if (key.endsWith(".aspx")) {
                key += "?oper=" + req.p("oper").toLowerCase();
            }
            Handler handler = routes.get(key);
            if (key.startsWith("/img/") && key.endsWith(".png")) {
                out = new Reply("image/png", png(req.path));
            } else if (handler == null) {
                LOG.warning("no endpoint for " + ex.getRequestMethod() + " " + ex.getRequestURI());
                status = 404;
                out = map("result", false, "msg", "no endpoint " + req.path);
            } else {
                LOG.fine(ex.getRequestMethod() + " " + ex.getRequestURI());
                synchronized (store) {
                    out = handler.handle(req);
                }
            }
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "failed: " + ex.getRequestURI(), e);
            status = 500;
            out = map("result", false, "msg", String.valueOf(e));
        }
        Reply reply = out instanceof Reply ? (Reply) out
                : new Reply("application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(out instanceof Reply ? reply.status : status, reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    /** A raw (non-JSON) answer: images, file downloads; status 200 unless given. */
    static final class Reply {
        final String type;
        final byte[] body;
        final int status;

        Reply(String type, byte[] body) {
            this(200, type, body);
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An uploaded file of a multipart body. */
    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** One request: path with "//" collapsed, query + form/multipart fields in params, files by field. */
    static final class Req {
        final Store store;
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();

        Req(Store store, HttpExchange ex) throws IOException {
            this.store = store;
            method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            // "//print/..." parses as a host "print"; take it back into the path
            String raw = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            path = raw.replaceAll("/{2,}", "/");
            parseForm(uri.getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        /** The parameter's value, "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int i(String name) {
            return integer(p(name));
        }

        /** The user of the session token the request carries (common parameter "token"), or null. */
        Store.User user() {
            return store.userByToken(p("token"));
        }

        /** The token's user when it is the user named by the id parameter, else null. */
        Store.User owner(String idParam) {
            Store.User u = user();
            return u != null && String.valueOf(u.id).equals(p(idParam).trim()) ? u : null;
        }

        private void parseForm(String form) throws UnsupportedEncodingException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                    break;
                }
                int headersEnd = indexOf(body, blank, start);
                int next = indexOf(body, delimiter, headersEnd + 4);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, start + 2, headersEnd - start - 2, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                if (filename == null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    files.put(name, new Part(filename, data));
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String name) {
            Matcher m = Pattern.compile("(?i)[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** The whole number s holds, 0 when it holds none. */
    static int integer(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- envelopes ----

    /** Ordered JSON object from key, value pairs; null values are left out by Gson. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** .NET: {ret, data}; ret 1 is success, data the payload or the error text. */
    static Map<String, Object> n(int ret, Object data) {
        return map("ret", ret, "data", data);
    }

    /** Old Java (WX): {result, msg, obj, list}. */
    static Map<String, Object> j1(boolean result, String msg, Object obj, Object list) {
        return map("result", result, "msg", msg, "obj", obj, "list", list);
    }

    /** New Java (M): {result, msg, data, version}. */
    static Map<String, Object> j2(boolean result, String msg, Object data) {
        return map("result", result, "msg", msg, "data", data, "version", "1.0");
    }

    /** J2 list envelope with the total. */
    static Map<String, Object> paged(List<?> all, List<?> rows) {
        Map<String, Object> m = j2(true, "", rows);
        m.put("total", all.size());
        return m;
    }

    /** Page number (from 1; 0 or less is the first) of size rows of all; empty past the end. */
    static <T> List<T> page(List<T> all, int number, int size) {
        int from = (Math.max(number, 1) - 1) * Math.max(size, 0);
        return size <= 0 || from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The answer to a session token the server did not issue or has revoked. */
    static Map<String, Object> tokenFail() {
        return map("Msg", "token fail");
    }

    // ---- files the server makes: a PDF of text, a paragraph a line ----

    /** A PDF of the parts on pages of the size; with pagePerPart each part starts a page. */
    static byte[] pdf(Rectangle size, List<String> parts, boolean pagePerPart) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(size);
        PdfWriter writer = PdfWriter.getInstance(document, out);
        writer.setPageEmpty(false);
        document.open();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0 && pagePerPart) {
                document.newPage();
            }
            for (String line : parts.get(i).split("\n")) {
                document.add(new Paragraph(line));
            }
        }
        document.close();
        return out.toByteArray();
    }

    /** The MD5 digest of the UTF-8 text, 32 lower-case hex digits. */
    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    // ---- web pages: a title and a paragraph ----

    static String htmlPage(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
    }

    static Reply html(String page) {
        return new Reply("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- images the server hands out: a small PNG in a colour taken from the path ----

    static byte[] png(String path) throws IOException {
        int size = 16;
        int rgb = path.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
