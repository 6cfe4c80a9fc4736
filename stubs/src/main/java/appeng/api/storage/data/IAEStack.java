// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage.data;

public interface IAEStack<T extends IAEStack> {
    void add(T option);

    long getStackSize();

    T setStackSize(long stackSize);

    T copy();
}
