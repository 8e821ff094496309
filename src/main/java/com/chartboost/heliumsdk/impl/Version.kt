/*
 * Wraps a binary version as a BinaryVersion and reads one from a stream of big-endian ints.
 */
package com.chartboost.heliumsdk.impl

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class Version(vararg numbers: Int) : BinaryVersion(*numbers) {

    /**
     * Uses BinaryVersion.isAtLeast against 1.0.7.
     */
    val isAtLeastVersion1_0_7: Boolean
        get() = isAtLeast(VERSION_1_0_7)

    companion object {

        @JvmField
        val VERSION_1_0_7 = Version(1, 0, 7)

        @JvmField
        val EMPTY = Version()

        @Throws(IOException::class)
        fun readFrom(inputStream: InputStream): Version {
            val dataStream = DataInputStream(inputStream)
            val partCount = dataStream.readInt()
            // The first int is the count; zero or a negative count gives an empty version.
            // Example: ints 3, 1, 0, 7 give Version(1, 0, 7).
            val parts = (1..partCount).map { dataStream.readInt() }.toIntArray()

            return Version(*parts)
        }
    }

}
