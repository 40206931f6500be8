/*
 * Robolectric tests for SimpleSQLiteQuery, whose constructors here take very different arguments:
 * SQL with bind arguments, a callback with an adapter, a holder with entries, an event target with
 * an action name, and a controller with a view group. Each test builds one through a given
 * constructor and calls its methods. Small doubles record what they receive, so every expected
 * list states the exact order and text of the calls.
 */
package androidx.sqlite.db

import android.os.RemoteException
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.internal.ads.zzbvs
import com.google.android.gms.internal.ads.zzbvt
import com.google.android.gms.internal.ads.zzbxn
import com.google.android.gms.internal.ads.zzbyg
import com.google.android.gms.internal.ads.zzcop
import com.google.android.gms.internal.ads.zzdrw
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.lang.ref.WeakReference
import com.google.android.gms.ads.internal.client.zze as AdErrorRecord

@RunWith(RobolectricTestRunner::class)
class SimpleSQLiteQueryTest {
    /** Writes down each bind as "kind index value". */
    private class Program : SupportSQLiteProgram {
        val binds = ArrayList<String>()
        override fun bindNull(index: Int) { binds += "null $index" }
        override fun bindLong(index: Int, value: Long) { binds += "long $index $value" }
        override fun bindDouble(index: Int, value: Double) { binds += "double $index $value" }
        override fun bindString(index: Int, value: String) { binds += "string $index $value" }
        /**
         * Blobs are recorded by their length, so "blob 2 2" means two bytes at index 2.
         */
        override fun bindBlob(index: Int, value: ByteArray) { binds += "blob $index ${value.size}" }
        override fun clearBindings() {}
        override fun close() {}
    }

    @Test
    fun bindsEachTypeAtItsPosition() {
        // Eleven arguments covering each accepted type; positions in the record start at 1.
        val args = arrayOf<Any?>(null, byteArrayOf(1, 2), 1.5f, 2.5, 3L, 4, 5.toShort(), 6.toByte(), "s", true, false)
        val query = SimpleSQLiteQuery("select ?", args)
        val program = Program()
        query.bindTo(program)
        // The float 1.5f widens to double, Int, Short and Byte all go through bindLong, and true
        // and false become 1 and 0.
        assertEquals(
            listOf("null 1", "blob 2 2", "double 3 1.5", "double 4 2.5", "long 5 3", "long 6 4", "long 7 5", "long 8 6", "string 9 s", "long 10 1", "long 11 0"),
            program.binds
        )
        assertEquals(11, query.argCount)
        assertEquals("select ?", query.sql)

        val none = SimpleSQLiteQuery("select 1")
        // A query without arguments binds nothing, so the record still holds 11 entries.
        none.bindTo(program)
        assertEquals(0 to 11, none.argCount to program.binds.size)
        // An unsupported argument type fails with IllegalArgumentException naming its 1-based
        // position, here 2 for the plain object.
        val error = assertThrows(IllegalArgumentException::class.java) { SimpleSQLiteQuery("q", arrayOf("a", Any())).bindTo(Program()) }
        assertTrue(error.message!!.contains(" at index 2 "))
    }

    @Test
    fun reportsMediationFailureThenTellsTheCallbackThrice() {
        val calls = ArrayList<String>()
        // Records each overridden call with its arguments, in the order received.
        val callback = object : zzbxn() {
            override fun zzh(error: AdErrorRecord) { calls += "zzh ${error.zza} ${error.zzb} ${error.zzc}" }
            override fun zzi(code: Int, message: String) { calls += "zzi $code $message" }
            override fun zzg(code: Int) { calls += "zzg $code" }
        }
        SimpleSQLiteQuery(zzbyg(CustomEventAdapter()), callback).onFailure(AdError(3, "No fill", "ads"))
        // A failure with code 3 reaches the callback three times: as the whole error record, then
        // as code and message, then as the code alone.
        assertEquals(listOf("zzh 3 No fill ads", "zzi 3 No fill", "zzg 3"), calls)
        // The failure is also written to the "Ads" log tag with its code, message and domain.
        assertTrue(ShadowLog.getLogsForTag("Ads").any {
            it.msg == CustomEventAdapter::class.java.canonicalName + "failed to load mediation ad: ErrorCode = 3. ErrorMessage = No fill. ErrorDomain = ads"
        })
        // A RemoteException from the callback is logged, not thrown.
        val failing = object : zzbxn() {
            override fun zzh(error: AdErrorRecord) = throw RemoteException("gone")
        }
        // There is no assertion here; the test passes as long as onFailure returns.
        SimpleSQLiteQuery(zzbyg(Any()), failing).onFailure(AdError(0, "m", "d"))
    }

    @Test
    fun swapsJsEngineAndRetiresOnlyAnotherOne() {
        val holder = zzbvt()
        val old = zzbvs()
        val next = zzbvs()
        holder.zzg = old
        // The entry held in zzg before the call gets its zza flag set, next takes its place, and
        // zzh ends at 0.
        SimpleSQLiteQuery(holder, next).zza(next)
        assertTrue(old.zza)
        assertSame(next, holder.zzg)
        assertEquals(0, holder.zzh)
        // Handing in the entry already held leaves its zza flag unset.
        SimpleSQLiteQuery(holder, next).zza(next)
        assertFalse(next.zza)
    }

    @Test
    fun dispatchesEventsToItsTarget() {
        val events = ArrayList<String>()
        val target = object : zzcop() {
            override fun zze(event: String, data: JSONObject) { events += "$event $data" }
        }
        // Each call sends the target one event with a JSON object. zzg sends onError with the
        // message and this query's action. zzk sends onStateChanged with the state. zzj sends
        // onSizeChanged with x, y, width and height in argument order.
        SimpleSQLiteQuery(target, "load").zzg("boom")
        SimpleSQLiteQuery(target, "load").zzk("ready")
        SimpleSQLiteQuery(target, "load").zzj(1, 2, 3, 4)
        assertEquals(
            listOf("""onError {"message":"boom","action":"load"}""", """onStateChanged {"state":"ready"}""", """onSizeChanged {"x":1,"y":2,"width":3,"height":4}"""),
            events
        )
        // Without a target the error is dropped.
        SimpleSQLiteQuery(null as zzcop?, "load").zzg("dropped")
    }

    @Test
    fun nativeClickNeedsARegisteredAssetAndTouchGoesToTheController() {
        val context = RuntimeEnvironment.getApplication()
        val clicks = ArrayList<View?>()
        val controller = object : zzdrw() {
            override fun onClick(view: View?) { clicks += view }
        }
        val group = FrameLayout(context)
        val query = SimpleSQLiteQuery(controller, group)
        // With nothing in the controller's zza map, zzc produces no click.
        query.zzc()
        assertTrue(clicks.isEmpty())
        controller.zza["body"] = WeakReference(View(context))
        // Once a "body" entry is present, zzc clicks the controller with the group as the view.
        query.zzc()
        assertEquals(listOf<View?>(group), clicks)
        // zza reports each registered name as a key set to true.
        assertEquals(true, query.zza().get("body"))
        // A touch at (5, 7) is passed on, and zzb then reports y as 7.0.
        query.zzd(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 7f, 0))
        assertEquals(7.0, query.zzb().getDouble("y"), 0.0)
    }
}
