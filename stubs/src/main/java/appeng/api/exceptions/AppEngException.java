// Stand-in for Applied Energistics 2: plain, only what CubixAE calls.
package appeng.api.exceptions;

public class AppEngException extends Exception {
    public AppEngException(String msg) {
        super(msg);
    }
}
