package app.callback;

/** A callback that receives four arguments. */
public interface FourArgCallback extends kotlin.jvm.functions.Function4 {

  /**
   * All four arguments and the result are untyped, so types go unchecked until cast.
   */
  Object invoke(Object p1, Object p2, Object p3, Object p4);
}
