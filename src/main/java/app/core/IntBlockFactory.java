/*
 * Block factory whose createBlock returns a new ByteBlock of the requested size; the byte count
 * goes to the base class.
 */
package app.core;

public final class IntBlockFactory extends AbstractBlockFactory {

  public IntBlockFactory(final int byteCount) {
    super(byteCount);
  }

  @Override
  public final Block createBlock(final int blockSize) {
    var loader = new ByteBlock(blockSize);
    return loader;
  }
}
