package app.callback;

/** A callback that receives three arguments. */
public interface ThreeArgCallback extends kotlin.jvm.functions.Function3 {

  /**
   * All three arguments are untyped Objects that implementations must cast themselves.
   */
  Object invoke(Object p1, Object p2, Object p3);
}
