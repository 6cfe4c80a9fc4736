// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.util;

public enum AEColor {
    White(0xF0F0F0), Orange(0xF08020), Magenta(0xC040C0), LightBlue(0x70A0F0), Yellow(0xF0F040), Lime(0x80F040),
    Pink(0xF0A0C0), Gray(0x808080), LightGray(0xB0B0B0), Cyan(0x40A0B0), Purple(0x9040C0), Blue(0x4040D0),
    Brown(0x906040), Green(0x40A030), Red(0xD03030), Black(0x303030), Transparent(0x9070C0);

    /** The colour darkened to half, for drawing on light parts. */
    public final int blackVariant;
    public final int whiteVariant;

    AEColor(int rgb) {
        this.blackVariant = (rgb >> 1) & 0x7F7F7F;
        this.whiteVariant = ((rgb >> 1) & 0x7F7F7F) + 0x808080;
    }
}
