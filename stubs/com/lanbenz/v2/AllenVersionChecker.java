/*
 * Stand-in for the version-checker library (package com.lanbenz.v2; not served by any registry
 * here): downloadOnly(UIData) gives a DownloadBuilder; the checker keeps the builder of the latest
 * call (getCurrentBuilder()).
 */
package com.lanbenz.v2;

import com.lanbenz.v2.builder.UIData;

public final class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private volatile DownloadBuilder currentBuilder;

    private AllenVersionChecker() {
    }

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        DownloadBuilder builder = new DownloadBuilder(uiData);
        currentBuilder = builder;
        return builder;
    }

    public DownloadBuilder getCurrentBuilder() {
        return currentBuilder;
    }
}
