/*
 * Checks several small pieces on their own. ExecutorDispatcher runs and delays coroutines on a
 * given executor, and a test covers its rejection handling. Version is read from a stream of ints
 * and compared with 1.0.7. ByteValue reports a type and a text form. ReflectedFieldHolder reads a
 * property through its getter, and DefaultVisitor routes descriptor visits.
 */
package com.chartboost.heliumsdk.impl

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// In the sandbox: Dispatchers.IO asks for android.os.Build, which fails for good outside it.
@RunWith(RobolectricTestRunner::class)
class KotlinLibraryPiecesTest {
    class Box(val size: Int)

    @Test
    fun executorDispatcherRunsAndDelaysOnItsExecutor() {
        /**
         * Naming the thread "pool" lets the coroutine prove which thread it ran on.
         */
        val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "pool") }
        /**
         * use closes the dispatcher at the end of the block; the assertion after it shows that
         * closing shuts the executor down.
         */
        ExecutorDispatcher(executor).use { dispatcher ->
            assertTrue(runBlocking(dispatcher) { delay(20); Thread.currentThread().name }.startsWith("pool"))
        }
        assertTrue(executor.isShutdown)
        // A rejected task cancels the coroutine's job and still runs, on Dispatchers.IO.
        val rejecting = ExecutorDispatcher(Executor { throw RejectedExecutionException() })
        /**
         * Coroutine cancellation on the JVM is java.util.concurrent.CancellationException, so this
         * catches the cancelled job's exception rethrown by runBlocking.
         */
        assertThrows(CancellationException::class.java) { runBlocking(rejecting) { delay(1) } }
    }

    @Test
    fun versionIsReadFromItsStreamAndCompared() {
        fun read(vararg parts: Int): Version {
            val bytes = ByteArrayOutputStream()
            // Stream layout: the number of parts, then each part, all written as big-endian ints
            // by DataOutputStream.
            DataOutputStream(bytes).run { writeInt(parts.size); parts.forEach { writeInt(it) } }
            return Version.readFrom(ByteArrayInputStream(bytes.toByteArray()))
        }
        assertTrue(read(1, 0, 7).isAtLeastVersion1_0_7)
        // 1.0 has only two parts and counts as below 1.0.7.
        assertFalse(read(1, 0).isAtLeastVersion1_0_7)
    }

    @Test
    fun byteValueIsTypedByTheModulesBuiltIns() {
        val value = ByteValue(-5)
        // The type is looked up in the module passed in, here the default built-ins.
        assertEquals("Byte", value.getType(DefaultBuiltIns().builtInsModule).toString())
        assertEquals("-5.toByte()", value.toString())
    }

    @Test
    fun reflectedFieldHolderReadsTheBoundProperty() {
        // Given the receiver, its class, the property name and the JVM getter signature
        // getSize()I, it reads 3 from the Box.
        assertEquals(3, ReflectedFieldHolder(Box(3), Box::class.java, "size", "getSize()I", 0).get())
    }

    @Test
    fun defaultVisitorRoutesFunctionsAndFallsThroughToVisitOther() {
        // A visit method left unoverridden on the base visitor returns null.
        assertNull(DefaultVisitor<String, String>().visitConstructor(null, "data"))
        val visitor = object : DefaultVisitor<String, String>() {
            override fun visitFunction(attr: FunctionDescriptor?, context: String?) = "function $context"
            override fun visitOther(node: DeclarationDescriptor?, context: String?) = "other $context"
        }
        // A property getter visit is routed to visitFunction, while a class visit with no override
        // of its own falls through to visitOther.
        assertEquals("function get", visitor.visitPropertyGetter(null, "get"))
        assertEquals("other class", visitor.visitClass(null, "class"))
    }
}
