/*
 * Robolectric tests for two functions reached from this package. The first checks the Channel
 * factory: the class it builds depends on capacity and overflow. The second checks
 * onCreateInputConnection, which copies a hint from the nearest WithHint parent into an
 * EditorInfo. Results are read back through class names and EditorInfo fields.
 */
package androidx.savedstate

import android.content.Context
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.WithHint
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RTest {
    /**
     * Returns the simple class name of the channel built for these arguments, which is what the
     * assertions compare.
     */
    private fun kind(capacity: Int, overflow: BufferOverflow = BufferOverflow.SUSPEND) =
        Channel<Int>(capacity, overflow).javaClass.simpleName

    @Test
    fun channelKindFollowsCapacityAndOverflow() {
        assertEquals("RendezvousChannel", kind(RENDEZVOUS))
        // Zero capacity with DROP_OLDEST gets an ArrayChannel, not a rendezvous channel.
        assertEquals("ArrayChannel", kind(RENDEZVOUS, BufferOverflow.DROP_OLDEST))
        assertEquals("ConflatedChannel", kind(CONFLATED))
        // UNLIMITED gives a linked-list channel even with a dropping overflow.
        assertEquals("LinkedListChannel", kind(UNLIMITED, BufferOverflow.DROP_LATEST))
        // Capacity 1 with DROP_OLDEST becomes conflated, while DROP_LATEST keeps an array of one.
        assertEquals("ConflatedChannel", kind(1, BufferOverflow.DROP_OLDEST))
        assertEquals("ArrayChannel", kind(1, BufferOverflow.DROP_LATEST))
        // CONFLATED combined with DROP_LATEST is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { kind(CONFLATED, BufferOverflow.DROP_LATEST) }

        // BUFFERED holds the default capacity when senders suspend, and one element when they drop.
        val buffered = Channel<Int>(BUFFERED)
        // 64 sends succeed with no receiver, so the default buffer holds at least 64.
        repeat(64) { assertTrue(buffered.trySend(it).isSuccess) }
        val dropping = Channel<Int>(BUFFERED, BufferOverflow.DROP_OLDEST)
        // Example: sending 1 then 2 keeps only 2, and the receive after it finds the channel
        // empty.
        dropping.trySend(1)
        dropping.trySend(2)
        assertEquals(2, dropping.tryReceive().getOrNull())
        assertTrue(dropping.tryReceive().isFailure)
    }

    /**
     * A container that reports a fixed hint through WithHint.
     */
    private class HintLayout(context: Context, private val text: String) : FrameLayout(context), WithHint {
        override fun getHint(): CharSequence = text
    }

    @Test
    fun inputConnectionTakesTheNearestParentHint() {
        val context = RuntimeEnvironment.getApplication()
        val view = EditText(context)
        val inner = HintLayout(context, "inner")
        // The outer hint is shadowed by the inner layout, which is nearer to the EditText.
        HintLayout(context, "outer").addView(inner)
        inner.addView(FrameLayout(context).apply { addView(view) })
        val connection = BaseInputConnection(view, false)

        val attrs = EditorInfo()
        // The connection passed in is returned as it is, and the empty EditorInfo takes the inner
        // hint.
        assertSame(connection, onCreateInputConnection(connection, attrs, view))
        assertEquals("inner", attrs.hintText)
        val own = EditorInfo().apply { hintText = "own" }
        // A hint already set in the EditorInfo is kept.
        onCreateInputConnection(connection, own, view)
        assertEquals("own", own.hintText)
        val none = EditorInfo()
        // A null connection gives null, and the hint is left unset.
        assertNull(onCreateInputConnection(null, none, view))
        assertNull(none.hintText)
    }
}
