package app.callback;

/** An empty base callback interface. */
public interface BaseCallback extends kotlin.Function {}
