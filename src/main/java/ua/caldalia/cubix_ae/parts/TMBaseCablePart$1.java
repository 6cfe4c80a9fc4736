package ua.caldalia.cubix_ae.parts;

import appeng.api.util.AEColor;

import net.minecraftforge.common.util.ForgeDirection;

/**
 * Maps enum ordinals to switch case numbers for AEColor and ForgeDirection, so a switch in the
 * cable part stays valid even if the enum order differs at run time.
 */
class TMBaseCablePart$1 {
    static final int[] $SwitchMap$appeng$api$util$AEColor;
    private static int[] switchIndices;
    static final int[] $SwitchMap$net$minecraftforge$common$util$ForgeDirection;

    static {
        // Must run before either map is filled. Otherwise switchIndices is null, and class
        // initialisation fails with ExceptionInInitializerError.
        TMBaseCablePart$1.initSwitchIndices();
        // Sized from the enum as it is at run time, so any constant not listed below keeps 0. A
        // switch reads 0 as "no case", which falls to default.
        $SwitchMap$appeng$api$util$AEColor = new int[AEColor.values().length];
        // Each entry has its own try. If one constant is missing at run time, only that entry
        // stays 0 and the remaining colors are still mapped.
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Black.ordinal()] = TMBaseCablePart$1.switchIndices[0];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Blue.ordinal()] = TMBaseCablePart$1.switchIndices[1];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Brown.ordinal()] = TMBaseCablePart$1.switchIndices[2];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Cyan.ordinal()] = TMBaseCablePart$1.switchIndices[3];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Gray.ordinal()] = TMBaseCablePart$1.switchIndices[4];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Green.ordinal()] = TMBaseCablePart$1.switchIndices[5];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.LightBlue.ordinal()] = TMBaseCablePart$1.switchIndices[6];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.LightGray.ordinal()] = TMBaseCablePart$1.switchIndices[7];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Lime.ordinal()] = TMBaseCablePart$1.switchIndices[8];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Magenta.ordinal()] = TMBaseCablePart$1.switchIndices[9];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Orange.ordinal()] = TMBaseCablePart$1.switchIndices[10];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Pink.ordinal()] = TMBaseCablePart$1.switchIndices[11];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Purple.ordinal()] = TMBaseCablePart$1.switchIndices[12];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Red.ordinal()] = TMBaseCablePart$1.switchIndices[13];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.White.ordinal()] = TMBaseCablePart$1.switchIndices[14];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$appeng$api$util$AEColor[AEColor.Yellow.ordinal()] = TMBaseCablePart$1.switchIndices[15];
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        // Separate array, so reusing case numbers 1 to 6 here cannot clash with the color cases.
        $SwitchMap$net$minecraftforge$common$util$ForgeDirection = new int[ForgeDirection.values().length];
        try {
            // Case numbers follow the alphabetical order of the direction names, not their
            // ordinals. UNKNOWN, if present, keeps 0.
            TMBaseCablePart$1.$SwitchMap$net$minecraftforge$common$util$ForgeDirection[ForgeDirection.DOWN.ordinal()] = TMBaseCablePart$1.switchIndices[0];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$net$minecraftforge$common$util$ForgeDirection[ForgeDirection.EAST.ordinal()] = TMBaseCablePart$1.switchIndices[1];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$net$minecraftforge$common$util$ForgeDirection[ForgeDirection.NORTH.ordinal()] = TMBaseCablePart$1.switchIndices[2];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$net$minecraftforge$common$util$ForgeDirection[ForgeDirection.SOUTH.ordinal()] = TMBaseCablePart$1.switchIndices[3];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$net$minecraftforge$common$util$ForgeDirection[ForgeDirection.UP.ordinal()] = TMBaseCablePart$1.switchIndices[4];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TMBaseCablePart$1.$SwitchMap$net$minecraftforge$common$util$ForgeDirection[ForgeDirection.WEST.ordinal()] = TMBaseCablePart$1.switchIndices[5];
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
    }

    /**
     * Fills case numbers 1 through 16, one per color. They must stay distinct and nonzero, since 0
     * already means unmapped.
     */
    private static void initSwitchIndices() {
        // Length 16 covers the largest map, the sixteen colors. A smaller array throws
        // ArrayIndexOutOfBoundsException, which these catch blocks do not handle.
        TMBaseCablePart$1.switchIndices = new int[16];
        TMBaseCablePart$1.switchIndices[0] = " ".length();
        TMBaseCablePart$1.switchIndices[1] = "  ".length();
        TMBaseCablePart$1.switchIndices[2] = "   ".length();
        TMBaseCablePart$1.switchIndices[3] = 4;
        TMBaseCablePart$1.switchIndices[4] = 5;
        TMBaseCablePart$1.switchIndices[5] = 6;
        TMBaseCablePart$1.switchIndices[6] = 7;
        TMBaseCablePart$1.switchIndices[7] = 8;
        TMBaseCablePart$1.switchIndices[8] = 9;
        TMBaseCablePart$1.switchIndices[9] = 10;
        TMBaseCablePart$1.switchIndices[10] = 11;
        TMBaseCablePart$1.switchIndices[11] = 12;
        TMBaseCablePart$1.switchIndices[12] = 13;
        TMBaseCablePart$1.switchIndices[13] = 14;
        TMBaseCablePart$1.switchIndices[14] = 15;
        TMBaseCablePart$1.switchIndices[15] = 16;
    }
}
