package app.callback;

/** A callback that receives a single argument. */
public interface SingleArgCallback extends qc.c_2 {

  /**
   * interceptUrlClicks passes the URL string here and ignores the result.
   */
  Object invoke(Object p1);
}
