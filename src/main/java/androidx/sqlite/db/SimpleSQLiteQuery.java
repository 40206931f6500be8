/*
 * One class plays many unrelated roles: each constructor stores a role tag in $r8$classId and puts
 * two collaborators into mBindArgs and mQuery, which every method then casts to the type its role
 * expects. The tag-0 role binds positional SQL arguments for a query string, while other roles
 * look up a text classifier, report mediation failures, dispatch JSON events to a target, swap a
 * loaded engine, forward clicks and touches, or wrap a byte source. Only toString and zza(Object)
 * branch on the tag, so any other method called on an instance built by a non-matching constructor
 * fails with a ClassCastException.
 */
package androidx.sqlite.db;

import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import androidx.fragment.app.FragmentStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.internal.ads.zzbij;
import com.google.android.gms.internal.ads.zzbnv;
import com.google.android.gms.internal.ads.zzbuk;
import com.google.android.gms.internal.ads.zzbuo;
import com.google.android.gms.internal.ads.zzbvs;
import com.google.android.gms.internal.ads.zzbvt;
import com.google.android.gms.internal.ads.zzbxn;
import com.google.android.gms.internal.ads.zzbyg;
import com.google.android.gms.internal.ads.zzcjv;
import com.google.android.gms.internal.ads.zzcnu;
import com.google.android.gms.internal.ads.zzcof;
import com.google.android.gms.internal.ads.zzcop;
import com.google.android.gms.internal.ads.zzdav;
import com.google.android.gms.internal.ads.zzdbj;
import com.google.android.gms.internal.ads.zzdh;
import com.google.android.gms.internal.ads.zzdi;
import com.google.android.gms.internal.ads.zzdqx;
import com.google.android.gms.internal.ads.zzdrw;
import com.google.android.gms.internal.ads.zzel;
import com.google.android.gms.internal.ads.zzfss;
import com.google.android.gms.internal.ads.zzfug;
import com.google.android.gms.internal.ads.zzfwm;
import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzlc;
import com.google.android.gms.internal.ads.zzld;
import com.google.android.gms.internal.ads.zztf;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzbf;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleSQLiteQuery implements SupportSQLiteQuery, CustomEventBannerListener, zzcjv, MediationAdLoadCallback, zzdh, zzfwm, zzbnv, zzel, zzbf {
    /**
     * Role tag set once by each constructor; read only by toString and zza(Object).
     */
    public int $r8$classId;
    /**
     * First collaborator: SQL bind arguments for tag 0, otherwise a listener, owner, target,
     * buffer or view depending on the constructor.
     */
    public Object mBindArgs;
    /**
     * Second collaborator: SQL text for tag 0, otherwise a string, callback, controller or factory
     * depending on the constructor.
     */
    public Object mQuery;

    public SimpleSQLiteQuery(FragmentStore fragmentStore, String str) {
        this.$r8$classId = 12;
        this.mBindArgs = fragmentStore;
        this.mQuery = str;
    }

    @Override
    public void bindTo(SupportSQLiteProgram supportSQLiteProgram) {
        // A null argument array binds nothing, matching getArgCount returning 0.
        Object obj = this.mBindArgs;
        if (obj != null) {
            int length = ((Object[]) obj).length;
            int i = 0;
            while (i < length) {
                Object obj2 = ((Object[]) obj)[i];
                // The counter is incremented before binding, so SQL positions are 1-based: for
                // args {"a", null, 5} this binds string 1, null 2, long 3.
                i++;
                if (obj2 == null) {
                    supportSQLiteProgram.bindNull(i);
                } else if (obj2 instanceof byte[]) {
                    supportSQLiteProgram.bindBlob(i, (byte[]) obj2);
                } else if (obj2 instanceof Float) {
                    // Floats are widened to double, and Integer, Short, Byte and Boolean (as 1 or
                    // 0) are widened to long, so only the four storage binds are used.
                    supportSQLiteProgram.bindDouble(i, (double) ((Float) obj2).floatValue());
                } else if (obj2 instanceof Double) {
                    supportSQLiteProgram.bindDouble(i, ((Double) obj2).doubleValue());
                } else if (obj2 instanceof Long) {
                    supportSQLiteProgram.bindLong(i, ((Long) obj2).longValue());
                } else if (obj2 instanceof Integer) {
                    supportSQLiteProgram.bindLong(i, (long) ((Integer) obj2).intValue());
                } else if (obj2 instanceof Short) {
                    supportSQLiteProgram.bindLong(i, (long) ((Short) obj2).shortValue());
                } else if (obj2 instanceof Byte) {
                    supportSQLiteProgram.bindLong(i, (long) ((Byte) obj2).byteValue());
                } else if (obj2 instanceof String) {
                    supportSQLiteProgram.bindString(i, (String) obj2);
                } else if (obj2 instanceof Boolean) {
                    supportSQLiteProgram.bindLong(i, ((Boolean) obj2).booleanValue() ? 1 : 0);
                } else {
                    // Arguments before the bad one have already been bound when this is thrown.
                    throw new IllegalArgumentException("Cannot bind " + obj2 + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }

    @Override
    public int getArgCount() {
        return this.mBindArgs == null ? 0 : ((Object[]) this.mBindArgs).length;
    }

    @Override
    public String getSql() {
        return (String) this.mQuery;
    }

    /**
     * Returns mBindArgs when set; the TextView constructor leaves it null, so the classifier is
     * fetched from the system service on each call, with NO_OP when the service is unavailable.
     */
    public TextClassifier getTextClassifier() {
        Object obj = this.mBindArgs;
        if (obj != null) {
            return (TextClassifier) obj;
        }
        TextClassificationManager textClassificationManager = ((TextView) this.mQuery).getContext().getSystemService(TextClassificationManager.class);
        if (textClassificationManager != null) {
            return textClassificationManager.getTextClassifier();
        }
        return TextClassifier.NO_OP;
    }

    @Override
    public void onFailure(AdError adError) {
        try {
            // The log prefix is the class name of the adapter's zza field; String.valueOf lets a
            // null name or message print as "null" without failing.
            String canonicalName = ((zzbyg) this.mBindArgs).zza.getClass().getCanonicalName();
            int errorCode = adError.zza;
            String str = adError.zzb;
            String str2 = adError.zzc;
            // Capacity is the three variable lengths plus 85 for the fixed text and the error
            // code.
            int length = String.valueOf(canonicalName).length() + 85 + String.valueOf(str).length() + String.valueOf(str2).length();
            StringBuilder sb = new StringBuilder(length);
            sb.append(canonicalName);
            sb.append("failed to load mediation ad: ErrorCode = ");
            sb.append(errorCode);
            sb.append(". ErrorMessage = ");
            sb.append(str);
            sb.append(". ErrorDomain = ");
            sb.append(str2);
            zze.zze(sb.toString());
            ((zzbxn) this.mQuery).zzh(adError.zza());
            ((zzbxn) this.mQuery).zzi(adError.zza, adError.zzb);
            ((zzbxn) this.mQuery).zzg(adError.zza);
        } catch (RemoteException e) {
            // A remote failure in any of the three callback calls is logged and the remaining
            // calls are skipped.
            zze.zzh("", e);
        }
    }

    @Override
    public String toString() {
        switch (this.$r8$classId) {
            case 3:
                // For tag 3 this is the string read from the source at construction, which may be
                // null.
                return (String) this.mQuery;
            default:
                return super.toString();
        }
    }

    @Override
    public void zza(Object obj) {
        switch (this.$r8$classId) {
            case 4:
                zzbuo loadedEngine = (zzbuo) obj;
                // The swap happens under the holder's zza lock, so the counter reset, the release
                // of the old engine and the store of the new one are seen together.
                synchronized (((zzbvt) this.mBindArgs).zza) {
                    ((zzbvt) this.mBindArgs).zzh = 0;
                    // The old engine is released only when one exists and it is not the engine
                    // being installed, so reloading the same engine keeps it.
                    if (!(((zzbvt) this.mBindArgs).zzg == null || ((zzbvs) this.mQuery) == ((zzbvt) this.mBindArgs).zzg)) {
                        zze.zza("New JS engine is loaded, marking previous one as destroyable.");
                        ((zzbvt) this.mBindArgs).zzg.zzb();
                    }
                    ((zzbvt) this.mBindArgs).zzg = (zzbvs) this.mQuery;
                }
                return;
            case 10:
                zzld value = (zzld) obj;
                return;
            default:
                // Other tags only cast the value, which throws if it is not a zzld.
                zzld otherValue = (zzld) obj;
                return;
        }
    }

    @Override
    public JSONObject zzb() {
        return ((zzdrw) this.mQuery).zzp();
    }

    @Override
    public void zzc() {
        // Looks up each fixed asset name in the controller's view map and forwards a single click
        // on the stored ViewGroup at the first name with a non-null entry; a null map or no match
        // does nothing.
        zzdrw adController = (zzdrw) this.mQuery;
        zzfss<String> assetNames = zzdqx.zza;
        Map<String, WeakReference<View>> views = adController.zzm();
        if (views != null) {
            int i = ((zzfug) assetNames).zzc;
            int i2 = 0;
            while (i2 < i) {
                int i3 = i2 + 1;
                // Only the map entry is tested for null, not the view held by the weak reference.
                if (views.get((String) ((zzfug) assetNames).get(i2)) == null) {
                    i2 = i3;
                } else {
                    ((zzdrw) this.mQuery).onClick((ViewGroup) this.mBindArgs);
                    return;
                }
            }
        }
    }

    @Override
    public void zzd(MotionEvent motionEvent) {
        ((zzdrw) this.mQuery).onTouch((View) null, motionEvent);
    }

    /**
     * Unlike most constructors, the adapter goes in mQuery and the listener in mBindArgs.
     */
    public SimpleSQLiteQuery(CustomEventAdapter customEventAdapter, MediationBannerListener mediationBannerListener) {
        this.$r8$classId = 2;
        this.mQuery = customEventAdapter;
        this.mBindArgs = mediationBannerListener;
    }

    public void zzg(String str) {
        try {
            // The action field comes from the string given to the tag-6 constructor.
            JSONObject put = new JSONObject().put("message", str).put("action", (String) this.mQuery);
            zzbuk eventTarget = (zzcop) this.mBindArgs;
            // A null target drops the event silently; the dispatchers below call the target
            // without this test, so they need a non-null target.
            if (eventTarget != null) {
                eventTarget.zze("onError", put);
            }
        } catch (JSONException e) {
            zze.zzh("Error occurred while dispatching error event.", e);
        }
    }

    public void zzi(int i, int i2, int i3, int i4, float f, int i5) {
        try {
            ((zzcop) this.mBindArgs).zze("onScreenInfoChanged", new JSONObject().put("width", i).put("height", i2).put("maxSizeWidth", i3).put("maxSizeHeight", i4).put("density", (double) f).put("rotation", i5));
        } catch (JSONException e) {
            zze.zzh("Error occurred while obtaining screen information.", e);
        }
    }

    public void zzj(int i, int i2, int i3, int i4) {
        try {
            ((zzcop) this.mBindArgs).zze("onSizeChanged", new JSONObject().put("x", i).put("y", i2).put("width", i3).put("height", i4));
        } catch (JSONException e) {
            zze.zzh("Error occurred while dispatching size change.", e);
        }
    }

    public void zzk(String str) {
        try {
            ((zzcop) this.mBindArgs).zze("onStateChanged", new JSONObject().put("state", str));
        } catch (JSONException e) {
            zze.zzh("Error occurred while dispatching state change.", e);
        }
    }

    public SimpleSQLiteQuery(TextView textView) {
        this.$r8$classId = 1;
        this.mQuery = textView;
    }

    public SimpleSQLiteQuery(String str) {
        // A null argument array gives an argument count of 0 and makes bindTo a no-op.
        this(str, (Object[]) null);
    }

    @Override
    public zzdi zza_6() {
        zzdh sourceFactory = (zzdh) this.mQuery;
        // The returned wrapper is sized from this array, so the tag-7 constructor must be given a
        // non-null array.
        byte[] bArr = (byte[]) this.mBindArgs;
        // Ensures zzcof is initialized before the source is created.
        int i = zzcof.$r8$clinit;
        zzdi source = sourceFactory.zza_6();
        // The factory's source is created first and then wrapped together with the buffer and its
        // length.
        return new zzcnu(new zztf(bArr), bArr.length, source);
    }

    @Override
    public JSONObject zza() {
        return ((zzdrw) this.mQuery).zzo();
    }

    @Override
    public void zzb(Object obj) {
        zzdav result = (zzdav) obj;
        // The owner step runs before the result is forwarded; zza(Throwable) runs the same step
        // before forwarding the failure, so it happens once on either outcome.
        zzdbj.zzc((zzdbj) this.mBindArgs);
        ((zzfwm) this.mQuery).zzb(result);
    }

    @Override
    public FragmentStore zza(zzap value) {
        // The value is written under the stored key into the store returned by zza(), and that
        // store is what the caller gets back.
        FragmentStore store = ((FragmentStore) this.mBindArgs).zza();
        store.zze((String) this.mQuery, value);
        return store;
    }

    @Override
    public void zza(Throwable th) {
        zzdbj.zzc((zzdbj) this.mBindArgs);
        ((zzfwm) this.mQuery).zza(th);
    }

    public SimpleSQLiteQuery(zzbyg mediationAdapter, zzbxn callback) {
        this.$r8$classId = 5;
        this.mBindArgs = mediationAdapter;
        this.mQuery = callback;
    }

    public SimpleSQLiteQuery(zzcop eventTarget, String str) {
        this.$r8$classId = 6;
        this.mBindArgs = eventTarget;
        this.mQuery = str;
    }

    public SimpleSQLiteQuery(zzlc eventSource, String str) {
        this.$r8$classId = 11;
        this.mBindArgs = eventSource;
        this.mQuery = str;
    }

    public SimpleSQLiteQuery(zzdbj owner, zzfwm callback) {
        this.$r8$classId = 8;
        this.mBindArgs = owner;
        this.mQuery = callback;
    }

    public SimpleSQLiteQuery(zzdh sourceFactory, byte[] bArr) {
        this.$r8$classId = 7;
        this.mQuery = sourceFactory;
        this.mBindArgs = bArr;
    }

    public SimpleSQLiteQuery(zzdrw adController, ViewGroup viewGroup) {
        this.$r8$classId = 9;
        this.mQuery = adController;
        this.mBindArgs = viewGroup;
    }

    public SimpleSQLiteQuery(zzlc eventSource, zzfy data) {
        this.$r8$classId = 10;
        this.mQuery = eventSource;
        this.mBindArgs = data;
    }

    public SimpleSQLiteQuery(zzbij source) {
        String str;
        this.$r8$classId = 3;
        this.mBindArgs = source;
        try {
            // The string is read once, eagerly; a remote failure is logged and leaves null, which
            // toString then returns.
            str = source.zze();
        } catch (RemoteException e) {
            zze.zzh("", e);
            str = null;
        }
        this.mQuery = str;
    }

    public SimpleSQLiteQuery(String str, Object[] objArr) {
        // The plain query role: mQuery is the SQL text and mBindArgs the positional arguments read
        // by bindTo and getArgCount.
        this.$r8$classId = 0;
        this.mQuery = str;
        this.mBindArgs = objArr;
    }

    public SimpleSQLiteQuery(zzbvt engineHolder, zzbvs engine) {
        this.$r8$classId = 4;
        this.mBindArgs = engineHolder;
        // Tag 4 pairs the holder, whose lock and current engine zza(Object) updates, with the
        // engine to install.
        this.mQuery = engine;
    }
}
