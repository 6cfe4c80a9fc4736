/*
 * Holds a fluid with a 64-bit amount and an optional NBT tag, next to an int-capped FluidStack
 * used where Forge name lookups need one. The constructors reject a null or unregistered fluid,
 * then build that capped stack once. The public amount can change later, but the capped stack
 * keeps its first value. Log formats, exception messages and NBT keys come from a string table
 * filled at class load by three private decoders. NBT round trips go through writeToNBT and
 * loadFluidStackFromNBT, and equality compares fluid identity, amount and tag.
 */
package ua.caldalia.cubix_ae.integration.extra_cells.me.storage;

import cpw.mods.fml.common.FMLLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidContainerItem;

public class FluidStackLong {
    /**
     * Compared by reference in equals and isFluidEqual, so two stacks match only when they hold
     * the same Fluid instance.
     */
    public final Fluid fluid;
    private final FluidStack shadow;
    /**
     * Public and mutable, and changing it does not update the capped shadow stack.
     */
    public long amount;
    public NBTTagCompound tag;

    // Encoded string table, decoded once when the class is loaded
    private static final String[] STRINGS = new String[11];

    static {
        STRINGS[0] = decodeXor("", "");
        STRINGS[1] = decryptDes("", "");
        STRINGS[2] = decryptDes("", "");
        STRINGS[3] = decryptDes("", "");
        STRINGS[4] = decryptWithHashKey("", "");
        STRINGS[5] = decodeXor("", "");
        STRINGS[6] = decryptDes("", "");
        STRINGS[7] = decryptWithHashKey("", "");
        STRINGS[8] = decodeXor("", "");
        STRINGS[9] = decodeXor("", "");
        STRINGS[10] = decryptDes("", "");
    }

    public FluidStackLong(Fluid fluid, long amount) {
        // A null fluid is logged as a big warning and then rejected, so no instance has a null
        // fluid.
        if (fluid == null) {
            final String format = STRINGS[0];
            FMLLog.bigWarning(format, new Object[0]);
            throw new IllegalArgumentException(STRINGS[1]);
        }
        // An unregistered fluid is logged with its name and class, then rejected the same way.
        if (!FluidRegistry.isFluidRegistered(fluid)) {
            final String format2 = STRINGS[2];
            Object[] array = new Object[2];
            array[0] = fluid.getName();
            array[1] = fluid.getClass().getName();
            FMLLog.bigWarning(format2, array);
            throw new IllegalArgumentException(STRINGS[3]);
        }
        this.amount = amount;
        this.fluid = fluid;
        long n;
        // FluidStack holds an int, so the amount is capped; an amount of 3,000,000,000 gives a
        // shadow of 2,147,483,647 while amount keeps the full value.
        if (amount >= Integer.MAX_VALUE) {
            n = Integer.MAX_VALUE;
        } else {
            n = this.amount;
        }
        this.shadow = new FluidStack(fluid, (int)n);
    }

    public FluidStackLong(Fluid fluid, long amount, NBTTagCompound tag) {
        this(fluid, amount);
        // A null tag leaves the field null, which equals and hashCode treat as no tag.
        if (tag != null) {
            this.tag = (NBTTagCompound) tag.func_74737_b();
        }
    }

    public FluidStackLong(FluidStack fluidStack, long amount) {
        // Takes the fluid and tag from the FluidStack but uses the long argument instead of its
        // amount.
        this(fluidStack.getFluid(), amount, fluidStack.tag);
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    public String getUnlocalizedName() {
        // Passes the capped shadow because Fluid's name lookup takes a FluidStack.
        return this.getFluid().getUnlocalizedName(this.shadow);
    }

    public FluidStackLong copy() {
        // Goes through the checking constructor, so the copy gets its own capped shadow and tag
        // handling.
        return new FluidStackLong(this.getFluid(), this.amount, this.tag);
    }

    public static FluidStackLong loadFluidStackFromNBT(final NBTTagCompound nbt) {
        // Returns null rather than throwing when the NBT is missing or its fluid name is unknown
        // to the registry, so callers must check for null.
        if (nbt == null) {
            return null;
        }
        final String string = nbt.func_74779_i(STRINGS[4]);
        if (string == null || FluidRegistry.getFluid(string) == null) {
            return null;
        }
        // Reads the amount from the NBT as a long, so values above the int range survive.
        final FluidStackLong fluidStackLong = new FluidStackLong(FluidRegistry.getFluid(string), nbt.func_74763_f(STRINGS[5]));
        if (nbt.func_74764_b(STRINGS[6])) {
            // The tag is assigned straight from the NBT, without the handling the three-argument
            // constructor applies.
            fluidStackLong.tag = nbt.func_74775_l(STRINGS[7]);
        }
        return fluidStackLong;
    }

    public String getLocalizedName() {
        return this.getFluid().getLocalizedName(this.shadow);
    }

    public boolean isFluidStackIdentical(final FluidStack fluidStack) {
        // The int amount is widened for the comparison, so a stack holding more than
        // Integer.MAX_VALUE never matches.
        return isFluidEqual(fluidStack) && this.amount == fluidStack.amount;
    }

    public boolean isFluidEqual(final ItemStack itemStack) {
        if (itemStack == null) {
            return false;
        }
        // Fluid container items report their own contents, and other items are looked up in the
        // container registry. Either result goes to the FluidStack overload, which returns false
        // for null.
        if (itemStack.func_77973_b() instanceof IFluidContainerItem) {
            return this.isFluidEqual(((IFluidContainerItem)itemStack.func_77973_b()).getFluid(itemStack));
        }
        return this.isFluidEqual(FluidContainerRegistry.getFluidForFilledItem(itemStack));
    }

    public NBTTagCompound writeToNBT(final NBTTagCompound nbt) {
        // Writes the registry name, the full long amount and, only when present, the tag, then
        // returns the same compound for chaining.
        nbt.func_74778_a(STRINGS[8], FluidRegistry.getFluidName(this.getFluid()));
        nbt.func_74772_a(STRINGS[9], this.amount);
        if (this.tag != null) {
            nbt.func_74782_a(STRINGS[10], this.tag);
        }
        return nbt;
    }

    public boolean isFluidEqual(final FluidStack fluidStack) {
        // Matches on fluid identity and tag equality only, ignoring amounts.
        return fluidStack != null && this.getFluid() == fluidStack.getFluid()
                && this.isFluidStackTagEqual(fluidStack);
    }

    @Override
    public final int hashCode() {
        int upperInt = 1;
        upperInt = 31 * upperInt + this.getFluid().hashCode();
        // The long sum is cast to int, which keeps only its low 32 bits.
        upperInt = (int)(31 * upperInt + this.amount);
        if (this.tag != null) {
            upperInt = 31 * upperInt + this.tag.hashCode();
        }
        return upperInt;
    }

    public boolean containsFluid(final FluidStack fluidStack) {
        // True when fluid and tag match and this stack holds at least as much; for example, 5000
        // against a stack of 1000 passes.
        return isFluidEqual(fluidStack) && this.amount >= fluidStack.amount;
    }

    /**
     * Builds a fresh FluidStack from the current amount, capped like the shadow and sharing this
     * stack's tag.
     */
    public FluidStack original() {
        final Fluid fluid = this.fluid;
        long n;
        if (this.amount >= Integer.MAX_VALUE) {
            n = Integer.MAX_VALUE;
        } else {
            n = this.amount;
        }
        return new FluidStack(fluid, (int)n, this.tag);
    }

    private static String decodeXor(final String s, final String s2) {
        // Base64-decodes the first argument as UTF-8, then XORs each char with the key's chars in
        // turn, wrapping around by modulo.
        final byte[] decode = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = 0;
        final char[] charArray2 = new String(decode, StandardCharsets.UTF_8).toCharArray();
        for (int length = charArray2.length, i = 0; lessThan(i, length); ++i) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    public final int getFluidID() {
        // Asks the registry on each call instead of storing the ID.
        return FluidRegistry.getFluidID(this.getFluid());
    }

    public final Fluid getFluid() {
        return this.fluid;
    }

    private boolean isFluidStackTagEqual(final FluidStack fluidStack) {
        // Null-safe: two null tags are equal, but a null tag and a non-null tag are not.
        return Objects.equals(this.tag, fluidStack.tag);
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof FluidStackLong)) {
            return false;
        }
        final FluidStackLong fluidStackLong = (FluidStackLong)o;
        // Unlike isFluidEqual, this also requires equal amounts; hashCode hashes the same three
        // fields.
        return fluidStackLong.fluid == this.fluid && fluidStackLong.amount == this.amount
                && Objects.equals(fluidStackLong.tag, this.tag);
    }

    private static String decryptWithHashKey(final String s, final String s2) {
        try {
            // Hashes the second argument into a key and decrypts the Base64-decoded first
            // argument. Any exception is printed and gives null.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(Cipher.DECRYPT_MODE, key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // The digest is cut to 8 bytes, the key length DES takes.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
