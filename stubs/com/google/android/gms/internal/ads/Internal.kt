// Stand-ins for the Google Mobile Ads SDK's internal types that androidx/sqlite/db/SimpleSQLiteQuery.java
// names: mediation failure report, JS engine swap, event dispatch, native click and touch, byte
// source and future callbacks. Only what that file reads, calls or overrides; each does its plain work.
package com.google.android.gms.internal.ads

import android.os.RemoteException
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.ads.internal.client.zze
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.AbstractList
import com.google.android.gms.ads.internal.util.zze as AdLog

/** Takes a loaded value. */
interface zzcjv {
    fun zza(value: Any?)
}

/** Takes an event. */
interface zzel {
    fun zza(value: Any?)
}

/** Makes a byte source. */
interface zzdh {
    fun zza_6(): zzdi
}

/** A future's callbacks: zzb on success, zza on failure. */
interface zzfwm {
    fun zzb(result: Any?)
    fun zza(t: Throwable)
}

/** A native ad's asset states (zza, zzb), click (zzc) and touch (zzd). */
interface zzbnv {
    fun zza(): JSONObject
    fun zzb(): JSONObject
    fun zzc()
    fun zzd(motionEvent: MotionEvent)
}

/** A target of JS events. */
interface zzbuk {
    fun zze(event: String, data: JSONObject)
}

/** A web view's event target: writes each event to Logcat. */
open class zzcop : zzbuk {
    override fun zze(event: String, data: JSONObject) {
        AdLog.zza("$event $data")
    }
}

/** A mediation adapter (zza) that a failure report names. */
class zzbyg(@JvmField val zza: Any)

/** The callback that a mediation failure is reported to. */
open class zzbxn {
    @Throws(RemoteException::class)
    open fun zzh(error: zze) {
        AdLog.zza("onAdFailedToLoad ${error.zza} ${error.zzb} ${error.zzc}")
    }

    @Throws(RemoteException::class)
    open fun zzi(code: Int, message: String) {
        AdLog.zza("onAdFailedToLoadWithMessage $code $message")
    }

    @Throws(RemoteException::class)
    open fun zzg(code: Int) {
        AdLog.zza("onAdFailedToLoad $code")
    }
}

/** A native custom template whose id zze() reads. */
open class zzbij(private val id: String?) {
    @Throws(RemoteException::class)
    open fun zze(): String? = id
}

/** A loaded JS engine. */
open class zzbuo

/** A JS engine; zzb marks it destroyable (zza). */
open class zzbvs : zzbuo() {
    @JvmField
    var zza = false

    open fun zzb() {
        zza = true
    }
}

/** The holder of the active JS engine (zzg), its lock (zza) and its load state (zzh). */
class zzbvt {
    @JvmField
    val zza = Any()

    @JvmField
    var zzg: zzbvs? = null

    @JvmField
    var zzh = 1
}

/** A byte source. */
open class zzdi

/** A byte array. */
class zztf(@JvmField val zza: ByteArray)

/** A byte source of zzb bytes of zza, opened through zzc. */
class zzcnu(@JvmField val zza: zztf, @JvmField val zzb: Int, @JvmField val zzc: zzdi) : zzdi()

/** Static state that byte sources need initialized. */
class zzcof {
    companion object {
        @JvmField
        var `$r8$clinit` = 0
    }
}

/** A future's result. */
class zzdav

/** The owner of a pending future; zzc marks it done (zza). */
class zzdbj {
    @JvmField
    var zza = false

    companion object {
        @JvmStatic
        fun zzc(owner: zzdbj) {
            owner.zza = true
        }
    }
}

/** A list with its size in zzc. */
abstract class zzfss<E> : AbstractList<E>()

class zzfug<E>(private val items: Array<out E>) : zzfss<E>() {
    @JvmField
    val zzc = items.size

    override val size get() = zzc

    override fun get(index: Int): E = items[index]
}

/** The asset names that a native click looks for, in order. */
object zzdqx {
    @JvmField
    val zza: zzfss<String> = zzfug(arrayOf("headline", "body", "call_to_action", "icon", "media"))
}

/** A native ad's controller: its asset views (zzm), asset states (zzo), last touch (zzp). */
open class zzdrw : View.OnClickListener, View.OnTouchListener {
    @JvmField
    val zza = HashMap<String, WeakReference<View>>()
    private val touch = JSONObject()

    open fun zzm(): Map<String, WeakReference<View>>? = zza

    open fun zzo(): JSONObject = JSONObject().apply { zza.forEach { (name, view) -> put(name, view.get() != null) } }

    open fun zzp(): JSONObject = touch

    override fun onClick(view: View?) {
        AdLog.zza("native ad clicked in $view")
    }

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        touch.put("x", event.x.toDouble()).put("y", event.y.toDouble())
        return false
    }
}

/** An event source, its data and an event value. */
class zzlc

class zzfy

class zzld
