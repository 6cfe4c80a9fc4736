/*
 * Maps item damage values to part kinds. A cable takes one damage value per AEColor, starting at
 * its base, and a terminal takes only its base. getByDamage finds the kind whose range holds a
 * damage, getColor turns that damage into a colour, and createPart builds the part by reflection.
 */
package ua.caldalia.cubix_ae.parts;

import appeng.api.parts.IPart;
import appeng.api.util.AEColor;

import net.minecraft.item.ItemStack;

public enum EnumParts {
    /**
     * Each cable range runs from base to base plus AEColor count minus 1. Ranges must not overlap,
     * because getByDamage returns the first match.
     */
    SIMPLE_CABLE(0, PartSimpleCable.class, true),
    IMPROVED_SMART_CABLE(17, PartImprovedSmartCable.class, true),
    ULTRA_DENSE_CABLE(34, PartUltraDenseCable.class, true),
    INFINITY_DENSE_CABLE(51, PartInfinityDenseCable.class, true),
    PART_BIG_CRAFTING_TERMINAL(68, PartBigCraftingTerminal.class, false),
    PART_BIG_PATTERN_TERMINAL(69, PartBigPatternTerminal.class, false);

    private final int baseDamage;
    private final Class<? extends IPart> partClass;
    private final boolean cable;

    EnumParts(int baseDamage, Class<? extends IPart> partClass, boolean cable) {
        this.baseDamage = baseDamage;
        this.partClass = partClass;
        this.cable = cable;
    }

    public int getBaseDamage() {
        return this.baseDamage;
    }

    /** The damage values this part takes. */
    public int getVariants() {
        return this.cable ? AEColor.values().length : 1;
    }

    /** The damage of this part in the colour (a terminal has no colour). */
    public int getDamage(AEColor color) {
        // Example: an improved smart cable in the colour with ordinal 3 has damage 17 + 3 = 20. A
        // null colour gives the base damage.
        return this.cable && color != null ? this.baseDamage + color.ordinal() : this.baseDamage;
    }

    public AEColor getColor(int damage) {
        // For a cable, the damage must lie in this kind's range, or the index is out of bounds.
        // Terminals always report Transparent.
        return this.cable ? AEColor.values()[damage - this.baseDamage] : AEColor.Transparent;
    }

    /** The part made from a stack of this kind. */
    public IPart createPart(ItemStack is) {
        try {
            // Each part class needs a public constructor that takes an ItemStack. Any reflective
            // failure is rethrown unchecked.
            return this.partClass.getConstructor(ItemStack.class).newInstance(is);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The kind a damage value belongs to, or null. */
    public static EnumParts getByDamage(int damage) {
        for (EnumParts part : values()) {
            if (damage >= part.baseDamage && damage < part.baseDamage + part.getVariants()) {
                return part;
            }
        }
        return null;
    }
}
