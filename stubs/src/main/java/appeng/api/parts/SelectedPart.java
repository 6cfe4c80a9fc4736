// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.parts;

public class SelectedPart {
    public IPart part;
}
