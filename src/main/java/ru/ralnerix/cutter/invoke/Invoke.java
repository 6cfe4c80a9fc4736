/*
 * Static helpers that each call the given action's run method at once on the calling thread, the
 * value variants returning its result unchanged.
 */
package ru.ralnerix.cutter.invoke;

public class Invoke {

    public static <T> T serverValue(InvokeServerValue<T> action) {
        return action.run();
    }

    public static void server(InvokeServer action) {
        action.run();
    }

    public static void client(InvokeClient action) {
        action.run();
    }
    public static <T> T clientValue(InvokeClientValue<T> action) {
        return action.run();
    }

}
