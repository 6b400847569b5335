/*
 * Stand-in for the version-checker library (package com.lanbenz.v2; not served by any registry
 * here): what to do when the user turns down a forced update. This stand-in shows no dialog that
 * could be turned down, so it keeps the listener without calling it.
 */
package com.lanbenz.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
