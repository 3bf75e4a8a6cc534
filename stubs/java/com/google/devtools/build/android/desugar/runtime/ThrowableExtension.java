// Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension, the helper
// that Android's desugaring tool puts into compiled code (not served): prints the stack trace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
