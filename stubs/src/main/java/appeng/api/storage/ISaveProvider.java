// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.storage;

public interface ISaveProvider {
    void saveChanges(IMEInventory cellInventory);
}
