/*
 * A static hook that takes a context, thread and throwable, and does nothing with any of them.
 */
package de.torvolin.event.model;

import android.content.Context;

public class GlobalExceptionHandler {

    public static void uncaughtException(final Context context, Thread t, Throwable e) {
        // intentionally does nothing
    }
}
