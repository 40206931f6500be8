@file:JvmName("R\$id")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.savedstate

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.WithHint
import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.RendezvousChannel

/** The id that AppCompatActivity.setContentView reads, from the app's generated R. */
@JvmField
val view_tree_saved_state_registry_owner = com.teltator.vpn.speed.fast.R.id.view_tree_saved_state_registry_owner

/**
 * Creates a [Channel] with the specified [capacity] and [onBufferOverflow].
 *
 * @param capacity either a positive channel capacity, [Channel.Factory.RENDEZVOUS],
 *   [Channel.Factory.UNLIMITED], [Channel.Factory.BUFFERED] or [Channel.Factory.CONFLATED].
 * @param onBufferOverflow action on buffer overflow; only [BufferOverflow.SUSPEND] is accepted
 *   together with [Channel.Factory.CONFLATED].
 * @param onUndeliveredElement optional callback passed on to the created channel.
 */
public fun <E> Channel(
    capacity: Int = Channel.Factory.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> =
    when (capacity) {
        // A suspending rendezvous has no buffer, so a drop policy gets a one-slot array channel
        // that it can drop from.
        Channel.Factory.RENDEZVOUS -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                RendezvousChannel(onUndeliveredElement)
            else
                ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
        }
        Channel.Factory.CONFLATED -> {
            // CONFLATED already keeps only the latest element, so any other overflow policy throws
            // IllegalArgumentException.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        Channel.Factory.UNLIMITED -> LinkedListChannel(onUndeliveredElement) // ignores onBufferOverflow
        // The default capacity is used only when senders suspend; with a drop policy the buffer is
        // a single slot.
        Channel.Factory.BUFFERED -> ArrayChannel(
            if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.Factory.CHANNEL_DEFAULT_CAPACITY else 1,
            onBufferOverflow, onUndeliveredElement
        )
        else -> {
            // One slot that drops the oldest element behaves the same as conflation, so the
            // conflated channel is used.
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                ConflatedChannel(onUndeliveredElement)
            else
                ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
        }
    }

fun onCreateInputConnection(
    inputConnection: InputConnection?,
    outAttrs: EditorInfo,
    view: View
): InputConnection? {
    // Does nothing if there is no connection or the editor already set a hint; the connection is
    // always returned unchanged.
    if (inputConnection != null && outAttrs.hintText == null) {
        // Without a hint of its own, take the hint of the nearest parent that provides one.
        var v = view.parent
        // Stops at the first parent that is not a View, which is the top of the hierarchy, so the
        // walk always ends.
        while (v is View) {
            if (v is WithHint) {
                outAttrs.hintText = v.hint
                break
            }
            v = v.parent
        }
    }
    return inputConnection
}
