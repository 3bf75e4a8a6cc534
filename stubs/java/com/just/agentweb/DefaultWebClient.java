// Stand-in for com.just.agentweb.DefaultWebClient of the AgentWeb library (not served): how a link
// that no web page can show (another app's scheme) is opened.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** Opens the other app straight away. */
        DERECT,
        /** Asks the user first. */
        ASK,
        /** Never opens it. */
        DISALLOW
    }
}
