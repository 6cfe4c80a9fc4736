/*
 * Slot built on AppEngSlot that tests stacks with a caller-supplied predicate. From func_75219_a
 * it reports an overriding stack limit, or the base slot's limit while the field holds the static
 * sentinel -1.
 */
package ua.caldalia.cubix_ae.container.slots;

import appeng.container.slot.AppEngSlot;

import java.util.function.Predicate;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class SlotRestricted extends AppEngSlot {
  // Fields
  private int stackLimit;
  private final Predicate<ItemStack> valid;
  private static int[] limits;

  // Constructor
  public SlotRestricted(final Predicate<ItemStack> valid, final IInventory stuff, final int id, final int size, final int structure) {
    super(stuff, id, size, structure);
    this.stackLimit =  limits[0];
    this.valid = valid;
  }

  // Methods
  public void setStackLimit(final int maxSize) {
    this.stackLimit = maxSize;
  }

  @Override
  public int func_75219_a() {
    int result;

    // Passing -1 to setStackLimit restores the base limit; any other value, including zero, is
    // returned unchanged.
    if (this.stackLimit != limits[0]) {
      result = this.stackLimit;
    } else {
      result = super.func_75219_a();
    }

    return result;
  }

  @Override
  public boolean func_75214_a(ItemStack inv) {
    return this.valid.test(inv);
  }

  // Init routines
  private static void initLimits() {
    limits = new int[1];
    limits[0] = -" ".length();
  }

  // Initializer
  static {
    initLimits();
  }
}
