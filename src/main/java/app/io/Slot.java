/*
 * A plain holder of a payload with a position and a count; it has no behaviour of its own.
 */
package app.io;

public final class Slot {
  public Object payload;
  public int position;
  public int count;
}
