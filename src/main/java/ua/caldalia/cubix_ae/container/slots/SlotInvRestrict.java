/*
 * Slot whose func_75214_a override asks a second inventory about the stack through func_94041_b,
 * using this slot's index. It then picks one of two static table entries by that answer and
 * returns the low bit of the chosen entry.
 */
package ua.caldalia.cubix_ae.container.slots;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotInvRestrict extends Slot {
  // Fields
  private final IInventory check;
  private final int id;
  private static int[] values;

  // Constructor
  public SlotInvRestrict(final IInventory stuff, final int id, final int size, final int structure, final IInventory check) {
    super(stuff, id, size, structure);
    this.id = id;
    this.check = check;
  }

  // Methods
  @Override
  public boolean func_75214_a(ItemStack inv) {
    int invValue;

    // A null stack takes the first entry without consulting the check inventory, because || stops
    // at the first true operand.
    if (inv == null || this.check.func_94041_b(this.id, inv)) {
      invValue = values[0];
    } else {
      invValue = values[1];
    }

    return (invValue & 1) != 0;
  }

  // Init routines
  private static void initValues() {
    values = new int[2];
    values[0] = " ".length();
    values[1] = (27 + 199 - 64 + 70 ^ 70 + 36 - -26 + 29) & (0xdf ^ 0xba ^ (0x66 ^ 0x4a) ^ -" ".length());
  }

  // Initializer
  static {
    initValues();
  }
}
