// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.patcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.launchwrapper.LaunchClassLoader;

/** There are no binary patches: hands back the class bytes the loader finds, or null. */
public class ClassPatchManager {
    public static final ClassPatchManager INSTANCE = new ClassPatchManager();

    public byte[] getPatchedResource(String name, String mappedName, LaunchClassLoader loader) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
