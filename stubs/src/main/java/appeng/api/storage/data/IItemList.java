// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage.data;

public interface IItemList<T extends IAEStack> extends Iterable<T> {
    /** Adds the amount to the stored stack of the same type, or keeps a copy. */
    void add(T option);

    T findPrecise(T i);

    int size();
}
