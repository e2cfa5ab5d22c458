/* Stands in for the app's openfire chat server (part of chat.ChatServer): Vysper's plain TCP
 * endpoint, bound to 127.0.0.1 only (Vysper's TCPEndpoint binds every address) on a free port.
 * Each new session starts in Vysper's ENCRYPTED state, so the first stream features already offer
 * SASL PLAIN: stock Vysper 0.7 offers it only after STARTTLS, and the app connects without TLS
 * (SecurityMode.disabled). */
package chat;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.StanzaLoggingFilter;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionState;

import java.io.IOException;
import java.net.InetSocketAddress;

class LoopbackEndpoint implements Endpoint {

    private ServerRuntimeContext context;
    private NioSocketAcceptor acceptor;

    @Override
    public void setServerRuntimeContext(ServerRuntimeContext context) {
        this.context = context;
    }

    @Override
    public void start() throws IOException {
        DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
        chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
        chain.addLast("loggingFilter", new StanzaLoggingFilter());

        XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
            @Override
            public void sessionCreated(IoSession session) throws Exception {
                super.sessionCreated(session);
                ((SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER))
                        .setState(SessionState.ENCRYPTED);
            }
        };
        handler.setServerRuntimeContext(context);

        acceptor = new NioSocketAcceptor();
        acceptor.setFilterChainBuilder(chain);
        acceptor.setHandler(handler);
        acceptor.setReuseAddress(true);
        acceptor.getSessionConfig().setTcpNoDelay(true);
        acceptor.bind(new InetSocketAddress("127.0.0.1", 0));
    }

    /** The port bound by start(). */
    int getLocalPort() {
        return acceptor.getLocalAddress().getPort();
    }

    @Override
    public void stop() {
        acceptor.unbind();
        acceptor.dispose();
    }
}
