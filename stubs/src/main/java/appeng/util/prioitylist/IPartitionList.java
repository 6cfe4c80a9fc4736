// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.util.prioitylist;

/** A filter of stacks (the view cells of a terminal). */
public interface IPartitionList<T> {
    boolean isListed(T input);
}
