package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ApiCall;
import app.api.JsonPayload;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import okhttp3.Request;
import stubserver.StubServer;

/** Test helper: starts the server stand-in and waits for replies that arrive on the main looper. */
public final class Net {

    private Net() {
    }

    public static void startServer() {
        StubServer.start(18080);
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
}
