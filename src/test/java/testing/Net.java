package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.core.SessionManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import org.json.JSONObject;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Test helper: starts the server stand-in and waits for replies that arrive on the main looper. */
public final class Net {

    private Net() {
    }

    public static void startServer() {
        StubServer.start(18080);
    }

    /** Stops the server stand-in, so that requests fail; close() starts it again (from its seed). */
    public static AutoCloseable serverDown() {
        StubServer.start(18080).stop();
        return Net::startServer;
    }

    /** Stops the server stand-in and answers every request with body; close() starts the stand-in again (from its seed). */
    public static AutoCloseable serverAnswering(String body) throws IOException {
        AutoCloseable down = serverDown();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        http.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        return () -> {
            http.stop(0);
            down.close();
        };
    }

    /** Idles the main looper until the condition holds, for up to 10 seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Idles the main looper until ApiCall has no request in flight, so that no reply of a test that
     * ended before its lists loaded reaches the main looper while the next test is being set up.
     */
    public static void settle() throws ReflectiveOperationException {
        Field client = ApiCall.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        await(() -> dispatcher.runningCallsCount() == 0);
    }

    /** Sends the request through ApiCall and returns what its callback got. */
    public static JsonPayload send(Request request) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<JsonPayload> reply = new AtomicReference<>();
        ApiCall.enqueue(request, payload -> {
            reply.set(payload);
            done.set(true);
            return Unit.INSTANCE;
        });
        await(done::get);
        return reply.get();
    }

    /** Signs a new account up on the server and stores its session (tests start logged out otherwise); returns its id. */
    public static String loggedInNewAccount(String prefix) throws Exception {
        String id = prefix + System.nanoTime() % 100000000L;
        JSONObject reply = send(CodibookApi.instance.signUp(id, "pass1234", id + "@example.com", "Nick " + id, null)).toJsonObject();
        SessionManager.saveToken(reply.getString("token"));
        SessionManager.saveUserId(id);
        return id;
    }
}
