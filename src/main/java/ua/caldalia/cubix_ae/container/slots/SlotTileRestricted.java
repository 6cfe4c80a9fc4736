/*
 * Slot whose func_75214_a override defers to the wrapped inventory's func_94041_b, passing this
 * slot's own index and the stack unchanged.
 */
package ua.caldalia.cubix_ae.container.slots;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotTileRestricted extends Slot {
  // Constructor
  public SlotTileRestricted(final IInventory stuff, final int id, final int size, final int structure) {
    super(stuff, id, size, structure);
  }

  // Methods
  @Override
  public boolean func_75214_a(final ItemStack stack) {
    return this.field_75224_c.func_94041_b(this.getSlotIndex(), stack);
  }
}
