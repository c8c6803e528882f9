package app.sqlite;

/** Builds an OpenHelper from a configuration. */
public interface OpenHelperFactory {
    OpenHelper create(OpenHelperConfig config);
}
