/*
 * Supplies a Callback.Listener that adds no behaviour of its own.
 */
package app.fetch.impl;

import app.net.fetch.Callback;

/**
 * The empty callback.
 */
public final class NoOpCallback implements Callback.Listener {
  public NoOpCallback() {
  }
}
