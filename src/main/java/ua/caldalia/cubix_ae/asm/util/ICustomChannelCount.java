/*
 * Declares one getter through which an implementing object reports its maximum channel size.
 */
package ua.caldalia.cubix_ae.asm.util;

public interface ICustomChannelCount {
  int getMaxChannelSize();
}
