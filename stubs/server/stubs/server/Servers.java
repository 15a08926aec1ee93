// Stand-in for the app's servers (game REST and status hosts, Auth0 tenant, deep-link service): serves GameServer,
// SignInServer and LinkServer over HTTPS on port 443 of the names in the hosts file given as -Djdk.net.hosts.file
// (stubs/hosts), with a certificate made at start that this JVM then trusts.
package stubs.server;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class Servers {
    /** The app's string resources com_auth0_domain and com_auth0_client_id. */
    public static final String AUTH0_DOMAIN = "login.auth.example";
    public static final String AUTH0_CLIENT_ID = "example-client-id";

    private static GameServer game;
    private static SignInServer signIn;
    private static LinkServer links;
    private static Runnable stop;

    private Servers() {}

    /**
     * Starts the servers once per JVM. Robolectric loads this class again in each sandbox: a later loader takes the
     * port over (with its own state) and the certificate stays the same, so each JVM trusts one certificate.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void start() {
        Map<String, Object> shared = (Map<String, Object>) System.getProperties()
                .computeIfAbsent("stubs.server", k -> new ConcurrentHashMap<String, Object>());
        if (stop != null && shared.get("stop") == stop) return;
        try {
            String hostsFile = System.getProperty("jdk.net.hosts.file");
            if (hostsFile == null) throw new IllegalStateException("run with -Djdk.net.hosts.file=stubs/hosts");
            HeldCertificate certificate;
            synchronized (shared) {
                if (shared.get("pem") == null) {
                    HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName(AUTH0_DOMAIN)
                            .validityInterval(System.currentTimeMillis() - 86_400_000L, System.currentTimeMillis() + 3_650L * 86_400_000L);
                    for (String line : Files.readAllLines(Path.of(hostsFile))) {
                        String[] names = line.replaceAll("#.*", "").trim().split("\\s+");
                        for (int i = 1; i < names.length; i++) builder.addSubjectAlternativeName(names[i]);
                    }
                    certificate = builder.build();
                    trust(certificate);
                    shared.put("pem", certificate.certificatePem() + certificate.privateKeyPkcs8Pem());
                } else {
                    certificate = HeldCertificate.decode((String) shared.get("pem"));
                }
                Object previous = shared.get("stop");
                if (previous instanceof Runnable) ((Runnable) previous).run();
                if (game == null) {
                    signIn = new SignInServer(AUTH0_DOMAIN, AUTH0_CLIENT_ID);
                    game = new GameServer(signIn);
                    links = new LinkServer();
                }
                MockWebServer server = new MockWebServer();
                server.setProtocols(List.of(Protocol.HTTP_1_1));
                server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
                server.setDispatcher(new Dispatcher() {
                    @Override public MockResponse dispatch(RecordedRequest request) {
                        String host = String.valueOf(request.getHeader("Host")).replaceAll(":\\d+$", "");
                        try {
                            // One listener on port 443 stands in for hosts that are separate
                            // services in reality. It routes only by the Host header with its port
                            // removed. Any host other than the sign-in and link hosts goes to
                            // GameServer, and so does a missing header, since String.valueOf turns
                            // null into "null".
                            return host.equalsIgnoreCase(AUTH0_DOMAIN) ? signIn.dispatch(request)
                                    : host.equalsIgnoreCase(LinkServer.HOST) ? links.dispatch(request) : game.dispatch(request, host);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            return new MockResponse().setResponseCode(500);
                        }
                    }
                });
                server.start(InetAddress.getByName(AUTH0_DOMAIN), 443);
                stop = () -> {
                    try {
                        server.shutdown();
                    } catch (Exception ignored) {
                    }
                };
                shared.put("stop", stop);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    public static GameServer game() {
        start();
        return game;
    }

    public static SignInServer signIn() {
        start();
        return signIn;
    }

    public static LinkServer links() {
        start();
        return links;
    }

    /**
     * OkHttp (JDK or Conscrypt platform) builds its trust manager from TrustManagerFactory.init(null), which reads the
     * javax.net.ssl.trustStore properties; HttpsURLConnection users take the default SSLContext.
     */
    private static void trust(HeldCertificate certificate) throws Exception {
        char[] password = "stubs-server".toCharArray();
        KeyStore store = KeyStore.getInstance("JKS");
        store.load(null, null);
        store.setCertificateEntry("stubs-server", certificate.certificate());
        File file = File.createTempFile("stubs-server-trust", ".jks");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
        HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        SSLContext.setDefault(client.sslContext());
        HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());
    }
}
