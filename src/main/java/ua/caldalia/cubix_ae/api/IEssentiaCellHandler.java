/*
 * Contract for editing a cell's partition list of aspects: add, remove or replace single aspects,
 * set it from cell contents, read or clear it.
 */
package ua.caldalia.cubix_ae.api;

import java.util.ArrayList;

import thaumcraft.api.aspects.Aspect;

public interface IEssentiaCellHandler {
    boolean removeAspectFromPartitionList(Aspect aspect);

    boolean replaceAspectInPartitionList(Aspect oldAspect, Aspect newAspect);

    boolean addAspectToPartitionList(Aspect aspect);

    void partitionToCellContents();

    ArrayList<Aspect> getPartitionAspects();

    void clearPartitioning();
}
