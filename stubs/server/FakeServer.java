/*
 * A stand-in for the app's HTTP server, for tests and local runs only; it is not the real server.
 *
 * The app posts a form field "data" (a JSON object with an opaque "action" code, uid, token and the
 * job's fields) to fixed URLs such as http://api.app.example/ (urlencoded, or multipart/form-data
 * with "upfile"/"upfile[]" parts for uploads). The JVM setting -Djdk.net.hosts.file=stubs/hosts maps
 * those host names to 127.0.0.1, where this class listens on port 80 (http) and 443 (https, with
 * the build's target/server.p12). Actions computes each answer from the request and from what
 * earlier requests stored in memory; uploaded files are served back under /upload_img/.
 *
 * Start: FakeServer.start() (idempotent) from a test, or `java server.FakeServer` from the start
 * command. Stop: FakeServer.stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class FakeServer {

  public static final String HOST = "127.0.0.1";
  public static final String KEYSTORE_PASSWORD = "changeit";

  private static HttpServer http;
  private static HttpsServer https;
  private static ExecutorService executor;
  private static Actions actions = new Actions(); // not final: a test may start a new day with a new one

  /** A file part of a multipart request. */
  public static class Upload {
    public final String field;
    public final String fileName;
    public final String contentType;
    public final byte[] bytes;

    Upload(String field, String fileName, String contentType, byte[] bytes) {
      this.field = field;
      this.fileName = fileName;
      this.contentType = contentType;
      this.bytes = bytes;
    }
  }

  public static Actions actions() {
    return actions;
  }

  /** Starts both listeners once; later calls do nothing. */
  public static synchronized void start() {
    if (http != null) {
      return;
    }
    executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "fake-server");
      t.setDaemon(true);
      return t;
    });
    Handler handler = new Handler();
    try {
      http = HttpServer.create(new InetSocketAddress(HOST, Integer.getInteger("fakeserver.http.port", 80)), 50);
      http.createContext("/", handler);
      http.setExecutor(executor);
      http.start();
    } catch (BindException e) {
      // Another class loader (a test sandbox) of this JVM, or the start command, already serves it.
      http = null;
      executor.shutdownNow();
      return;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    try {
      https = HttpsServer.create(new InetSocketAddress(HOST, Integer.getInteger("fakeserver.https.port", 443)), 50);
      https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
      https.createContext("/", handler);
      https.setExecutor(executor);
      https.start();
    } catch (BindException e) {
      https = null;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public static synchronized void stop() {
    if (http != null) {
      http.stop(0);
      http = null;
    }
    if (https != null) {
      https.stop(0);
      https = null;
    }
    if (executor != null) {
      executor.shutdownNow();
      executor = null;
    }
  }

  public static synchronized boolean isRunning() {
    return http != null;
  }

  public static void main(String[] args) throws InterruptedException {
    start();
    System.out.println("fake server on http://" + HOST + ":80 and https://" + HOST + ":443");
    Thread.currentThread().join();
  }

  /**
   * The JDK's TLS server, built while only the JDK's own security providers are installed: inside
   * Robolectric's sandbox Conscrypt stands first, and the JDK's TLS classes would otherwise
   * initialise their curves through it and fail (InvalidParameterException ECFieldF2m).
   */
  private static SSLContext sslContext() throws Exception {
    List<java.security.Provider> moved = new ArrayList<>();
    for (java.security.Provider p : Security.getProviders()) {
      if (!p.getClass().getModule().isNamed()) {
        moved.add(p);
      }
    }
    for (java.security.Provider p : moved) {
      Security.removeProvider(p.getName());
    }
    try {
      SSLContext ctx = jdkSslContext();
      ctx.createSSLEngine(); // initialises the TLS classes once for this JVM
      return ctx;
    } finally {
      for (int i = 0; i < moved.size(); i++) {
        Security.insertProviderAt(moved.get(i), i + 1);
      }
    }
  }

  private static SSLContext jdkSslContext() throws Exception {
    String path = System.getProperty("fakeserver.keystore",
        System.getProperty("javax.net.ssl.trustStore", "target/server.p12"));
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(path)) {
      ks.load(in, KEYSTORE_PASSWORD.toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
    kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
    SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
    ctx.init(kmf.getKeyManagers(), null, null);
    return ctx;
  }

  static class Handler implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
      try {
        if ("GET".equals(ex.getRequestMethod())) {
          serveFile(ex);
          return;
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        List<Upload> files = new ArrayList<>();
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
          parseMultipart(body, boundary(type), fields, files);
        } else {
          parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), fields);
        }
        JSONObject answer;
        String data = fields.get("data");
        if (data == null) {
          answer = Actions.fail("0000003", "no data");
        } else {
          answer = actions.handle(new JSONObject(data), files);
        }
        byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.toLowerCase().contains("gzip")) {
          ByteArrayOutputStream zipped = new ByteArrayOutputStream();
          try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(json);
          }
          json = zipped.toByteArray();
          ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(ex, 200, "application/json; charset=utf-8", json);
      } catch (Exception e) {
        e.printStackTrace();
        send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
      }
    }

    private void serveFile(HttpExchange ex) throws IOException {
      String path = ex.getRequestURI().getPath();
      Actions.StoredFile f = actions.file(path);
      if (f == null) {
        send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
      } else {
        send(ex, 200, f.contentType, f.bytes);
      }
    }
  }

  static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) > 0) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  static void parseUrlEncoded(String body, Map<String, String> fields) throws IOException {
    for (String pair : body.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int eq = pair.indexOf('=');
      String name = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
    }
  }

  static String boundary(String contentType) {
    for (String p : contentType.split(";")) {
      p = p.trim();
      if (p.toLowerCase().startsWith("boundary=")) {
        String b = p.substring("boundary=".length());
        if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
          b = b.substring(1, b.length() - 1);
        }
        return b;
      }
    }
    throw new IllegalArgumentException("multipart without boundary");
  }

  /** multipart/form-data as httpmime writes it: text parts become fields, file parts uploads. */
  static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, List<Upload> files) {
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
        break; // closing delimiter
      }
      start = skipCrlf(body, start);
      int next = indexOf(body, delim, start);
      if (next < 0) {
        break;
      }
      int end = next;
      if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
        end -= 2;
      }
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      if (headerEnd < 0 || headerEnd > end) {
        pos = next;
        continue;
      }
      String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
      byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
      String name = null;
      String fileName = null;
      String type = "";
      for (String line : headers.split("\r\n")) {
        String lower = line.toLowerCase();
        if (lower.startsWith("content-disposition:")) {
          name = param(line, "name");
          fileName = param(line, "filename");
        } else if (lower.startsWith("content-type:")) {
          type = line.substring("content-type:".length()).trim();
        }
      }
      if (name != null) {
        if (fileName != null) {
          files.add(new Upload(name, fileName, type, content));
        } else {
          fields.put(name, new String(content, charset(type)));
        }
      }
      pos = next;
    }
  }

  private static java.nio.charset.Charset charset(String type) {
    for (String p : type.split(";")) {
      p = p.trim();
      if (p.toLowerCase().startsWith("charset=")) {
        try {
          return java.nio.charset.Charset.forName(p.substring(8).replace("\"", ""));
        } catch (Exception e) {
          break;
        }
      }
    }
    return StandardCharsets.UTF_8;
  }

  private static String param(String header, String key) {
    for (String p : header.split(";")) {
      p = p.trim();
      if (p.startsWith(key + "=")) {
        String v = p.substring(key.length() + 1);
        if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
          v = v.substring(1, v.length() - 1);
        }
        return v;
      }
    }
    return null;
  }

  private static int skipCrlf(byte[] b, int i) {
    if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
      return i + 2;
    }
    return i;
  }

  private static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) {
        if (hay[i + j] != needle[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }
}
