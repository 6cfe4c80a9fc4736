// Stand-in for Minecraft: plain, only what CubixAE calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;

/**
 * Maps positions to a block, its meta and its tile entity (an empty position has block null, meta 0).
 * Setting a block calls the old block's func_149749_a (breakBlock, not on a remote world) and makes the
 * new block's tile entity when it has one. Spawned entities go to field_72996_f.
 */
public class World implements IBlockAccess {
    public boolean field_72995_K;
    public final List<Entity> field_72996_f = new ArrayList<>();
    private final Map<Long, Block> blocks = new HashMap<>();
    private final Map<Long, Integer> metas = new HashMap<>();
    private final Map<Long, TileEntity> tiles = new HashMap<>();

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) y & 0xFFF) << 26 | ((long) z & 0x3FFFFFF);
    }

    public Block func_147439_a(int x, int y, int z) {
        return blocks.get(key(x, y, z));
    }

    public int func_72805_g(int x, int y, int z) {
        return metas.getOrDefault(key(x, y, z), 0);
    }

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        return tiles.get(key(x, y, z));
    }

    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        long k = key(x, y, z);
        Block old = blocks.get(k);
        if (old != null && old != block && !field_72995_K) old.func_149749_a(this, x, y, z, old, func_72805_g(x, y, z));
        if (old != block) func_147475_p(x, y, z);
        if (block == null) {
            blocks.remove(k);
            metas.remove(k);
            return old != null;
        }
        blocks.put(k, block);
        metas.put(k, meta);
        if (block.hasTileEntity(meta) && !tiles.containsKey(k)) {
            TileEntity te = block.createTileEntity(this, meta);
            if (te != null) func_147455_a(x, y, z, te);
        }
        return true;
    }

    public boolean func_147468_f(int x, int y, int z) {
        return func_147465_d(x, y, z, null, 0, 3);
    }

    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        long k = key(x, y, z);
        if (!blocks.containsKey(k)) return false;
        metas.put(k, meta);
        return true;
    }

    public void func_147455_a(int x, int y, int z, TileEntity te) {
        func_147475_p(x, y, z);
        te.func_145834_a(this);
        te.field_145851_c = x;
        te.field_145848_d = y;
        te.field_145849_e = z;
        te.func_145829_t();
        tiles.put(key(x, y, z), te);
    }

    public void func_147475_p(int x, int y, int z) {
        TileEntity te = tiles.remove(key(x, y, z));
        if (te != null) te.func_145843_s();
    }

    public boolean func_72838_d(Entity entity) {
        return field_72996_f.add(entity);
    }
}
