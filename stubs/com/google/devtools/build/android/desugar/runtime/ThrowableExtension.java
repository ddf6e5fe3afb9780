/*
 * Stand-in for the desugar runtime's ThrowableExtension
 * (com.google.devtools.build.android.desugar.runtime), written from this project's calls: prints a
 * throwable's stack trace (with its suppressed and cause traces, as Throwable does itself).
 */
package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintStream;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void printStackTrace(Throwable throwable, PrintStream stream) {
        throwable.printStackTrace(stream);
    }
}
