package app.callback;

/** A callback that receives a single argument. */
public interface SingleArgCallback extends kotlin.jvm.functions.Function1 {

  /**
   * interceptUrlClicks passes the URL string here and ignores the result.
   */
  Object invoke(Object p1);
}
