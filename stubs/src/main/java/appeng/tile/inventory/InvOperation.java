// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.tile.inventory;

public enum InvOperation {
    markDirty, setInventorySlotContents, decreaseStackSize
}
