/*
 * Declares a transformer with no members, relying wholly on ASMClassTransformer.
 */
package ua.caldalia.cubix_ae.asm.transformers;

import ua.caldalia.cubix_ae.asm.api.ASMClassTransformer;

public class AENetworkProxyTransformer implements ASMClassTransformer {

}
