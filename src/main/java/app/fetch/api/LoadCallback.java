package app.fetch.api;

/**
 * Receives the model object that a Loader loaded.
 */
public interface LoadCallback<T> {
}
