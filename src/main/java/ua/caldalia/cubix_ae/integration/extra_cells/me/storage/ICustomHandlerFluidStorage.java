/*
 * Reports used and total types and bytes, and whether formatting applies.
 */
package ua.caldalia.cubix_ae.integration.extra_cells.me.storage;

public interface ICustomHandlerFluidStorage {
    long usedTypes();

    long usedBytes();

    long totalBytes();

    long totalTypes();

    boolean isFormatted();
}
