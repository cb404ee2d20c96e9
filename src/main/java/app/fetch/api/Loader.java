package app.fetch.api;

import java.util.concurrent.Executor;

/**
 * Loads model objects of a given class.
 */
public interface Loader {
  /**
   * @param clazz    class of the model object to load
   * @param callback object to contact once data loaded
   */
  <T> void load(Class<T> clazz, Executor cpu, LoadCallback<? super T> callback);
}
