/* Stands in for the app's openfire chat server (Urls.OPENFIRE_LOCAL_URL): Apache Vysper 0.7 in
 * this JVM on 127.0.0.1, users in memory (name = the app's user id), SASL PLAIN without TLS as
 * the app's XMPPManager logs in, one-to-one message routing, no federation. Messages for users
 * who are offline are dropped (no offline store). */
package chat;

import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountCreationException;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.server.ServerFeatures;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyStore;

public class ChatServer {

    private static final String KEYSTORE_PASSWORD = "changeit";

    private final String domain;
    private final XMPPServer server;
    private final AccountManagement accounts;
    private final LoopbackEndpoint endpoint;

    /** Starts a chat server for the XMPP domain (e.g. "127.0.0.1") on a free loopback port. */
    public static ChatServer start(String domain) throws Exception {
        return new ChatServer(domain);
    }

    private ChatServer(String domain) throws Exception {
        this.domain = domain;
        MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
        endpoint = new LoopbackEndpoint();

        server = new XMPPServer(domain);
        server.setStorageProviderRegistry(registry);
        server.addEndpoint(endpoint);
        // Vysper's start() needs certificate info even when no client uses TLS: an empty keystore.
        server.setTLSCertificateInfo(new ByteArrayInputStream(emptyKeyStore()), KEYSTORE_PASSWORD);
        server.start();

        ServerFeatures features = server.getServerRuntimeContext().getServerFeatures();
        features.setStartTLSRequired(false);
        // Only local users: nothing is relayed to other servers.
        features.setRelayingToFederationServers(false);
    }

    private static byte[] emptyKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        keyStore.load(null, KEYSTORE_PASSWORD.toCharArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        keyStore.store(out, KEYSTORE_PASSWORD.toCharArray());
        return out.toByteArray();
    }

    /** Adds the account name@domain, or sets its password when it exists; works while running. */
    public void addUser(String name, String password) throws AccountCreationException {
        accounts.addUser(EntityImpl.parseUnchecked(name + "@" + domain), password);
    }

    public int getPort() {
        return endpoint.getLocalPort();
    }

    public void stop() {
        server.stop();
    }
}
