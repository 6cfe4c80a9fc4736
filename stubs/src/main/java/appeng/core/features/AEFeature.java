// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.core.features;

/** Features a block or item belongs to (all enabled here). */
public enum AEFeature {
    StorageCells, XtremeCraftingCPU
}
