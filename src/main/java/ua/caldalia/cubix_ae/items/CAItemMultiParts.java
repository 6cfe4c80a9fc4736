/*
 * One item stands for every part in EnumParts, and the damage value tells them apart. createPart
 * builds a stack for a part in plain or coloured form. AE2 turns a stack back into a part by
 * looking up its damage in EnumParts, and using the item places it as a bus through AE2's part
 * helper.
 */
package ua.caldalia.cubix_ae.items;

import appeng.api.AEApi;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartHelper;
import appeng.api.parts.IPartItem;
import appeng.api.util.AEColor;
import appeng.core.features.ActivityState;
import appeng.core.features.IStackSrc;
import appeng.core.features.ItemStackSrc;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import ua.caldalia.cubix_ae.parts.EnumParts;

public class CAItemMultiParts extends Item implements IPartItem {
    public CAItemMultiParts(IPartHelper partHelper) {
        super();
        // Subtypes are on, so damage values count as distinct parts.
        this.func_77627_a(true);
        this.func_77655_b(getClass().getSimpleName());
        // AE2 renders this item as a bus.
        partHelper.setItemBusRenderer(this);
    }

    public IStackSrc createPart(EnumParts part) {
        return new ItemStackSrc(this, part.getBaseDamage(), ActivityState.Enabled);
    }

    public IStackSrc createPart(EnumParts part, AEColor color) {
        return new ItemStackSrc(this, part.getDamage(color), ActivityState.Enabled);
    }

    @Override
    public IPart createPartFromItemStack(ItemStack is) {
        final EnumParts part = EnumParts.getByDamage(is.func_77960_j());
        // An unknown damage value yields no part.
        return part == null ? null : part.createPart(is);
    }

    @Override
    public boolean func_77648_a(ItemStack is, EntityPlayer player, World world, int x, int y, int z, int side,
                                float hitX, float hitY, float hitZ) {
        // Placement goes through AE2, which handles putting the part into a part host.
        return AEApi.instance().partHelper().placeBus(is, x, y, z, side, player, world);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // The creative tab shows each part once, in its Transparent colour.
        for (EnumParts part : EnumParts.values()) list.add(createPart(part, AEColor.Transparent).stack(1));
    }
}
