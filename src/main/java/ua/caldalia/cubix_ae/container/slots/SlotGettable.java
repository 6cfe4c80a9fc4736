/*
 * Slot whose func_75214_a override ignores the stack and returns whether a static flag is nonzero;
 * the static initializer sets that flag once, before any instance exists, and func_75215_d passes
 * straight to the base slot.
 */
package ua.caldalia.cubix_ae.container.slots;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotGettable extends Slot {
  // Fields
  private static int[] flags;

  // Constructor
  public SlotGettable(final IInventory stuff, final int id, final int size, final int structure) {
    super(stuff, id, size, structure);
  }

  // Methods
  @Override
  public void func_75215_d(ItemStack stuff) {
    super.func_75215_d(stuff);
  }

  @Override
  public boolean func_75214_a(ItemStack inv) {
    return flags[0] != 0;
  }

  // Init routines
  private static void initFlags() {
    flags = new int[1];
    flags[0] = (0x56 ^ 0x7d) & ~(0xec ^ 0xc7);
  }

  // Initializer
  static {
    initFlags();
  }
}
