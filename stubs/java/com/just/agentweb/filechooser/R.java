// Stand-in for the resource class of AgentWeb's file-chooser module (not served). The library's
// error page layout is not here: agentweb_error_page is 0, and AgentWeb builds its own error page
// for it.
package com.just.agentweb.filechooser;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int agentweb_error_page = 0;

        private layout() {
        }
    }
}
