package app.callback;

/** A callback that accepts no arguments. */
public interface NoArgCallback extends kotlin.jvm.functions.Function0 {

  /**
   * The result is an untyped Object that callers must cast if they use it.
   */
  Object invoke();
}
