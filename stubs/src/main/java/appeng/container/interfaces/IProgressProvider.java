// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.container.interfaces;

public interface IProgressProvider {
    int getCurrentProgress();

    int getMaxProgress();
}
