// Stand-in for FML: plain, only what CubixAE calls.
package cpw.mods.fml.common.event;

import cpw.mods.fml.common.discovery.ASMDataTable;
import java.io.File;

public class FMLPreInitializationEvent {
    private final File configFile;
    private final ASMDataTable asmData;

    public FMLPreInitializationEvent(File configFile, ASMDataTable asmData) {
        this.configFile = configFile;
        this.asmData = asmData;
    }

    /**
     * Returns the passed file; FML names it after the mod id.
     */
    public File getSuggestedConfigurationFile() {
        return configFile;
    }

    public ASMDataTable getAsmData() {
        return asmData;
    }
}
