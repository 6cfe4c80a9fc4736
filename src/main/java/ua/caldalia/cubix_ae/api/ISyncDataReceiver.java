/*
 * Callback that receives string data tagged with a channel name.
 */
package ua.caldalia.cubix_ae.api;

public interface ISyncDataReceiver {
    void receivePacket(String channel, String data);
}
