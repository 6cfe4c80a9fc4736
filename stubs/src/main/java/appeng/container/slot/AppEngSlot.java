// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.slot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import appeng.container.AEBaseContainer;

/**
 * A slot of an AE2 container: it remembers where it was placed, can be switched off (then it is empty and
 * takes nothing), and tells its container of each change.
 */
public class AppEngSlot extends Slot {
    /** Where it was placed; the mod also looks these up by (hidden) name. */
    private final int x;
    private final int y;
    private AEBaseContainer myContainer;

    public AppEngSlot(IInventory inv, int idx, int x, int y) {
        super(inv, idx, x, y);
        this.x = x;
        this.y = y;
    }

    public void setContainer(AEBaseContainer c) {
        this.myContainer = c;
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public ItemStack func_75211_c() {
        return this.isEnabled() ? super.func_75211_c() : null;
    }

    @Override
    public void func_75215_d(ItemStack is) {
        if (this.isEnabled()) super.func_75215_d(is);
    }

    @Override
    public boolean func_75214_a(ItemStack is) {
        return this.isEnabled() && this.field_75224_c.func_94041_b(this.getSlotIndex(), is);
    }

    @Override
    public boolean func_82869_a(EntityPlayer player) {
        return this.isEnabled() && super.func_82869_a(player);
    }

    @Override
    public void func_75218_e() {
        super.func_75218_e();
        if (this.myContainer != null) this.myContainer.onSlotChange(this);
    }

    /** Background icon index on AE2's state sheet (nothing is drawn here). */
    public void setIIcon(int i) {
    }

    public int getX() {
        return this.x;
    }
}
