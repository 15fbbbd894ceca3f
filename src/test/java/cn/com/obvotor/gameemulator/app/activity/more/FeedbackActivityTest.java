/*
 * Tests sending feedback: a successful post recorded in ApiServer.feedbacks, blank content
 * rejected before any request, and an HTTP failure caused by routing the request through a local
 * socket that answers 502. Counting ApiServer.feedbacks before each send and comparing afterwards
 * keeps the checks independent of posts from other tests. The default ProxySelector is
 * process-wide, so it is replaced only inside try/finally.
 */
package cn.com.obvotor.gameemulator.app.activity.more;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.MainActivity;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;

public class FeedbackActivityTest extends AppTest {

    private static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** J17: More tab → feedback entry; the feedback reaches the server, a thanks toast, fields cleared. */
    @Test
    public void sendsFeedbackFromMoreTab() throws Exception {
        MainActivity main = launch(MainActivity.class);
        tap(main.tabLayout.getChildAt(3));
        tap(main.findViewById(R.id.tv_feedback));
        final FeedbackActivity feedback = follow(main);
        // The shared list may already hold earlier posts, so the new one is found at index sent.
        final int sent = ApiServer.feedbacks.size();
        // The content is trimmed before sending, so "  金手指不能用  " arrives without its outer spaces,
        // while the contact keeps its inner space.
        feedback.contentEdit.setText("  金手指不能用  ");
        feedback.contactEdit.setText("qq 10001");
        tap(feedback.ivRight);
        waitUntil("the thanks toast", () -> app().getString(R.string.feedback_thx).equals(lastToast()));

        assertEquals(sent + 1, ApiServer.feedbacks.size());
        JsonObject body = JsonParser.parseString(ApiServer.feedbacks.get(sent)).getAsJsonObject();
        assertEquals("金手指不能用", body.get("content").getAsString());
        assertEquals("qq 10001", body.get("contact").getAsString());
        // A successful send clears both fields.
        assertEquals("", feedback.contentEdit.getText().toString());
        assertEquals("", feedback.contactEdit.getText().toString());
    }

    /**
     * Blank content stops with feedback_error and sends nothing; a failed request (a gateway in
     * between answers 502) shows the failure's own message and keeps the text for another try.
     */
    @Test
    public void blankContentAndFailedRequest() throws Exception {
        final FeedbackActivity feedback = launch(FeedbackActivity.class);
        int sent = ApiServer.feedbacks.size();
        feedback.contentEdit.setText("   ");
        tap(feedback.ivRight);
        // Idling 300 ms gives a stray request time to reach the server before the count is
        // compared.
        idle(300);
        assertEquals(app().getString(R.string.feedback_error), lastToast());
        assertEquals(sent, ApiServer.feedbacks.size());

        ProxySelector direct = ProxySelector.getDefault();
        // Port 0 picks any free loopback port, and the gateway accepts a single connection.
        try (final ServerSocket gateway = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try (Socket s = gateway.accept()) {
                    // The 502 reply is written before the request is read, so the client gets its
                    // answer at once; the rest of the request is drained afterwards.
                    s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.US_ASCII));
                    s.shutdownOutput();
                    s.getInputStream().readAllBytes(); // the whole request, until the app closes
                } catch (IOException ignored) {
                }
            });
            // As a daemon, a thread left blocked in accept cannot keep the JVM alive if no
            // connection comes.
            answer.setDaemon(true);
            answer.start();
            final Proxy proxy = new Proxy(Proxy.Type.HTTP, gateway.getLocalSocketAddress());
            // Every URI is routed to the gateway, which is how the request misses ApiServer;
            // connectFailed deliberately does nothing.
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(proxy);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                }
            });
            feedback.contentEdit.setText("闪退");
            tap(feedback.ivRight);
            // The feedback_error toast from the blank attempt is still the latest one, so waiting
            // for any other text catches the failure message.
            waitUntil("the error toast", () -> !app().getString(R.string.feedback_error).equals(lastToast()));
        } finally {
            ProxySelector.setDefault(direct);
        }
        // The toast repeats the status code and reason phrase from the gateway's status line.
        assertEquals("502 Bad Gateway", lastToast());
        assertEquals(sent, ApiServer.feedbacks.size());
        assertEquals("闪退", feedback.contentEdit.getText().toString());
    }
}
