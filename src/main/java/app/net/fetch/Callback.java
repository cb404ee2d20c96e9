package app.net.fetch;

/**
 * Callbacks of a fetch.
 */
public interface Callback {
  /**
   * Listens to a fetch.
   */
  interface Listener {
  }
}
