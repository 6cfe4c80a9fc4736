// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.helpers;

/** A machine listed in the interface terminal, under its name. */
public interface IInterfaceTerminalSupport {
    String getName();
}
