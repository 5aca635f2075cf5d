package events;

/** Posted on the event bus when the cart changed; CartFragment reloads on it. */
public final class CartEvent {
}
