// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import appeng.api.AEApi;
import appeng.api.implementations.ICraftingPatternItem;
import appeng.items.storage.ItemViewCell;

/** A slot that takes one kind of AE2 item only. */
public class SlotRestrictedInput extends AppEngSlot {
    /**
     * AE2's enum has many more types, such as upgrades; this stub keeps three.
     */
    public enum PlacableItemType {
        STORAGE_CELLS(15), ENCODED_PATTERN(127), VIEW_CELL(78);

        /** Background icon index. */
        public final int IIcon;

        PlacableItemType(int o) {
            this.IIcon = o;
        }
    }

    private final PlacableItemType which;

    /**
     * This stub ignores p, which AE2 keeps.
     */
    public SlotRestrictedInput(PlacableItemType valid, IInventory inv, int idx, int x, int y, InventoryPlayer p) {
        super(inv, idx, x, y);
        this.which = valid;
        this.setIIcon(valid.IIcon);
    }

    @Override
    public boolean func_75214_a(ItemStack i) {
        if (i == null || i.func_77973_b() == null || !super.func_75214_a(i)) return false;
        switch (this.which) {
            case STORAGE_CELLS:
                return AEApi.instance().registries().cell().isCellHandled(i);
            case ENCODED_PATTERN:
                return i.func_77973_b() instanceof ICraftingPatternItem;
            default:
                return i.func_77973_b() instanceof ItemViewCell;
        }
    }
}
