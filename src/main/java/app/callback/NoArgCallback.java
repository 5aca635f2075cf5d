package app.callback;

/** A callback that accepts no arguments. */
public interface NoArgCallback extends qc.c_2 {

  /**
   * The result is an untyped Object that callers must cast if they use it.
   */
  Object invoke();
}
