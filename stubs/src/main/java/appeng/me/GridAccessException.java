// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.me;

/** Thrown when a machine is asked for its grid and has none. */
public class GridAccessException extends Exception {
}
