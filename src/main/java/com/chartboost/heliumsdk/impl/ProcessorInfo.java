/*
 * Returns the number of processors the JVM reports as available, through a package-private static
 * helper.
 */
package com.chartboost.heliumsdk.impl;

final class ProcessorInfo {
    ProcessorInfo() {
    }

    static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }
}
