package app.callback;

/** A callback that receives two arguments. */
public interface TwoArgCallback extends kotlin.jvm.functions.Function2 {

  /**
   * Both arguments are untyped, so a wrong type only fails when cast.
   */
  Object invoke(Object p1, Object p2);
}
