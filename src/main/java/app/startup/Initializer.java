package app.startup;

import app.proxy.InitCallback;

/** Starts a piece of work and reports its outcome to the callback. */
public interface Initializer {
    void initialize(InitCallback callback);
}
