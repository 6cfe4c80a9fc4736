// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.common.base.Optional;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import appeng.api.definitions.IBlocks;
import appeng.api.definitions.IDefinitions;
import appeng.api.definitions.IItemDefinition;
import appeng.api.definitions.IMaterials;
import appeng.api.definitions.ITileDefinition;
import appeng.api.features.IInscriberRecipe;
import appeng.api.features.IInscriberRegistry;
import appeng.api.features.IRegistryContainer;
import appeng.api.networking.IGridConnection;
import appeng.api.networking.IGridNode;
import appeng.api.parts.IPartHelper;
import appeng.api.parts.IPartItem;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.ICellRegistry;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.IStorageHelper;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.me.GridConnection;
import appeng.me.GridNode;
import appeng.tile.networking.TileCableBus;
import appeng.util.item.AEItemStack;
import appeng.util.item.ItemList;

/** The one API object: registries that record and hand back, stack helpers, plain item definitions, grid nodes. */
public final class AEApi implements IAppEngApi, IRegistryContainer, ICellRegistry, IInscriberRegistry, IStorageHelper,
        IPartHelper, IDefinitions, IMaterials, IBlocks {
    private static final AEApi INSTANCE = new AEApi();

    private final List<ICellHandler> cellHandlers = new ArrayList<ICellHandler>();
    private final List<IInscriberRecipe> inscriberRecipes = new ArrayList<IInscriberRecipe>();
    /** AE2 keeps its materials as damage values of one item. */
    private final Item material = new Item();
    private final Def[] materials = new Def[9];
    /**
     * The condenser here is a bare new item at damage 0 with no block or tile behind it, unlike
     * AE2, where the condenser is a block with its own tile.
     */
    private final Def condenser = new Def(new Item(), 0);

    private AEApi() {
        for (int i = 0; i < this.materials.length; i++) this.materials[i] = new Def(this.material, i);
    }

    /**
     * Always the same built-in object in this stub, unlike AE2, whose version looks up its core
     * API class by reflection and gives null when that fails.
     */
    public static IAppEngApi instance() {
        return INSTANCE;
    }

    public IRegistryContainer registries() { return this; }
    public IStorageHelper storage() { return this; }
    public IPartHelper partHelper() { return this; }
    public IDefinitions definitions() { return this; }

    public IGridConnection createGridConnection(IGridNode a, IGridNode b) {
        return new GridConnection((GridNode) a, (GridNode) b, null);
    }

    // registries
    public ICellRegistry cell() { return this; }
    public IInscriberRegistry inscriber() { return this; }

    public void addCellHandler(ICellHandler h) {
        if (h != null) this.cellHandlers.add(h);
    }

    public boolean isCellHandled(ItemStack is) {
        return this.getHandler(is) != null;
    }

    public ICellHandler getHandler(ItemStack is) {
        if (is == null) return null;
        for (ICellHandler h : this.cellHandlers) {
            if (h.isCell(is)) return h;
        }
        return null;
    }

    public IMEInventoryHandler getCellInventory(ItemStack is, ISaveProvider host, StorageChannel chan) {
        final ICellHandler h = this.getHandler(is);
        return h == null ? null : h.getCellInventory(is, host, chan);
    }

    public List<ICellHandler> getHandlers() { return this.cellHandlers; }

    public Collection<IInscriberRecipe> getRecipes() { return this.inscriberRecipes; }

    // storage
    public IAEItemStack createItemStack(ItemStack is) { return AEItemStack.create(is); }
    public IItemList<IAEItemStack> createItemList() { return new ItemList<IAEItemStack>(); }

    // parts
    public void setItemBusRenderer(IPartItem i) {
    }

    public boolean placeBus(ItemStack is, int x, int y, int z, int side, EntityPlayer player, World w) {
        ForgeDirection face = ForgeDirection.getOrientation(side);
        TileEntity te = w.func_147438_o(x, y, z);
        boolean made = false;
        if (!(te instanceof TileCableBus)) {
            x += face.offsetX;
            y += face.offsetY;
            z += face.offsetZ;
            face = face.getOpposite();
            te = w.func_147438_o(x, y, z);
            if (te == null && w.func_147439_a(x, y, z) == null) {
                w.func_147455_a(x, y, z, te = new TileCableBus());
                made = true;
            }
        }
        if (!(te instanceof TileCableBus) || ((TileCableBus) te).addPart(is, face, player) == null) {
            if (made) w.func_147475_p(x, y, z);
            return false;
        }
        is.field_77994_a--;
        return true;
    }

    // definitions
    public IBlocks blocks() { return this; }
    public IMaterials materials() { return this; }
    public ITileDefinition condenser() { return this.condenser; }
    public IItemDefinition certusQuartzCrystal() { return this.materials[0]; }
    public IItemDefinition certusQuartzCrystalCharged() { return this.materials[1]; }
    public IItemDefinition certusQuartzDust() { return this.materials[2]; }
    public IItemDefinition netherQuartzDust() { return this.materials[3]; }
    public IItemDefinition fluixCrystal() { return this.materials[4]; }
    public IItemDefinition fluixDust() { return this.materials[5]; }
    public IItemDefinition purifiedCertusQuartzCrystal() { return this.materials[6]; }
    public IItemDefinition purifiedNetherQuartzCrystal() { return this.materials[7]; }
    public IItemDefinition purifiedFluixCrystal() { return this.materials[8]; }

    /** One definition: an item and a damage value. */
    private static final class Def implements ITileDefinition {
        private final Item item;
        private final int damage;

        Def(Item item, int damage) {
            this.item = item;
            this.damage = damage;
        }

        public Optional<Item> maybeItem() {
            return Optional.of(this.item);
        }

        public Optional<ItemStack> maybeStack(int stackSize) {
            return Optional.of(new ItemStack(this.item, stackSize, this.damage));
        }

        public boolean isSameAs(ItemStack is) {
            return is != null && is.func_77973_b() == this.item && is.func_77960_j() == this.damage;
        }
    }
}
