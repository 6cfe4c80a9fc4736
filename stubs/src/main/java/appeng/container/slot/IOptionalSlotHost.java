// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

public interface IOptionalSlotHost {
    boolean isSlotEnabled(int group);
}
