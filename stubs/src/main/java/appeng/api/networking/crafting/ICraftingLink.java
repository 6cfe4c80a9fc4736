// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.networking.crafting;

public interface ICraftingLink {
    void cancel();
}
