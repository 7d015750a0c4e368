/*
 * Stand-in for the app's backend server (passport/api/apiguess/... hosts), which can't be had.
 * A plain JDK-only program (com.sun.net.httpserver): answers each host of the hosts file on its own
 * loopback address (as each is its own machine), port 80, and 443 for https with a certificate made
 * at start by keytool. The address a request reached names its host: the app's HTTP client shares one
 * context between the requests it runs at once, so a request may carry another one's Host header.
 * Each request (any method) is answered with the file <data>/<host>/<path> (query string left out),
 * status 200, else 404; a path naming a folder (or ending in /) is answered with the file "_" inside it.
 * A file of the same host and path under the folder in {@link #answers}, when set, is served first.
 * It keeps no state and prints each request (method, host, path, query, body) to stdout.
 * Host names reach it through the hosts file stubs/hosts given as -Djdk.net.hosts.file=...;
 * https clients trust it through the trust store it writes at start (JKS, password "changeit", also read
 * without it) to the 2nd argument, else -Djavax.net.ssl.trustStore=..., else target/stub-truststore.jks.
 * Start: java -Djdk.net.hosts.file=stubs/hosts stubs/server/StubServer.java <dataDir> [trustStore]
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public static final String PASSWORD = "changeit";

    /** One certificate per JVM: a client's default SSLContext keeps the trust store it read first. */
    private static SSLContext ssl;

    /** A folder of other answers, looked up before the data folder (a test sets it); null: none. */
    public static volatile File answers;

    private final File dataDir;

    private StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java StubServer.java <dataDir> [trustStore]");
            System.exit(2);
        }
        start(new File(args[0]), args.length > 1 ? new File(args[1]) : null);
        System.out.println("stub server: the hosts file's addresses, http 80 and https 443, data " + args[0]);
    }

    /** Starts on each address of the hosts file, ports 80 and 443; the trust store goes to -Djavax.net.ssl.trustStore if set. */
    public static StubServer start(File dataDir) throws Exception {
        return start(dataDir, null);
    }

    public static StubServer start(File dataDir, File trustStore) throws Exception {
        if (trustStore == null) {
            String p = System.getProperty("javax.net.ssl.trustStore");
            trustStore = new File(p != null ? p : "target/stub-truststore.jks");
        }
        StubServer s = new StubServer(dataDir);
        Map<InetAddress, List<String>> machines = machines();
        synchronized (StubServer.class) {
            if (ssl == null) {
                ssl = makeCertificate(hostNames(machines), trustStore);
            }
        }
        ExecutorService executor = Executors.newCachedThreadPool();
        for (Map.Entry<InetAddress, List<String>> machine : machines.entrySet()) {
            List<String> names = machine.getValue();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(machine.getKey(), 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer server : new HttpServer[] {
                    HttpServer.create(new InetSocketAddress(machine.getKey(), 80), 50), https}) {
                server.createContext("/", ex -> s.answer(ex, names));
                server.setExecutor(executor);
                server.start();
            }
        }
        return s;
    }

    /** Each address of the hosts file (-Djdk.net.hosts.file, else stubs/hosts) with its names; none: localhost. */
    static Map<InetAddress, List<String>> machines() throws IOException {
        Map<InetAddress, List<String>> machines = new LinkedHashMap<>();
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        if (hosts.isFile()) {
            for (String line : Files.readAllLines(hosts.toPath())) {
                String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < words.length; i++) {
                    machines.computeIfAbsent(InetAddress.getByName(words[0]), a -> new ArrayList<>())
                            .add(words[i].toLowerCase());
                }
            }
        }
        if (machines.isEmpty()) {
            machines.put(InetAddress.getByName("127.0.0.1"), Arrays.asList("localhost"));
        }
        return machines;
    }

    /** The names of machines plus the two https hosts. */
    static Set<String> hostNames(Map<InetAddress, List<String>> machines) {
        Set<String> names = new LinkedHashSet<>(Arrays.asList("localhost", "api.example", "api.cartshop.example"));
        machines.values().forEach(names::addAll);
        return names;
    }

    /** Runs keytool for a key pair with every host as SAN, writes the trust store, returns the server's SSLContext. */
    static SSLContext makeCertificate(Set<String> names, File trustStore) throws Exception {
        File dir = Files.createTempDirectory("stubserver").toFile();
        File keyStore = new File(dir, "server.p12");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String name : names) {
            san.append(",dns:").append(name);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub server",
                "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        keyStore.delete();
        dir.delete();
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("stub", keys.getCertificate("stub"));
        File parent = trustStore.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** Answers a request that reached the address of names: its Host header if that is one of them, else the first. */
    private void answer(HttpExchange ex, List<String> names) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            if (!names.contains(host)) {
                host = names.get(0);
            }
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                text = decode(text);
            }
            if (text.length() > 500) {
                text = text.substring(0, 500) + "...";
            }
            System.out.println(ex.getRequestMethod() + " " + host + path
                    + (query != null ? " query: " + decode(query) : "")
                    + (body.length > 0 ? " body: " + text : ""));

            File other = answers;
            File file = other != null ? find(other, host, path) : null;
            if (file == null) {
                file = find(dataDir, host, path);
            }
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] data = Files.readAllBytes(file.toPath());
            ex.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        } finally {
            ex.close();
        }
    }

    /** The file that answers host and path under folder (a folder's answer is its file "_"), or null. */
    private static File find(File folder, String host, String path) throws IOException {
        File root = new File(folder, host).getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        if (file.isDirectory()) {
            file = new File(file, "_");
        }
        return file.isFile() && file.getPath().startsWith(root.getPath()) ? file : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) throws IOException {
        List<String> parts = new ArrayList<>();
        for (String part : s.split("&")) {
            parts.add(URLDecoder.decode(part, "UTF-8"));
        }
        return String.join("&", parts);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/json; charset=utf-8";
    }
}
