// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.helpers;

public interface IPriorityHost {
    int getPriority();

    void setPriority(int newValue);
}
