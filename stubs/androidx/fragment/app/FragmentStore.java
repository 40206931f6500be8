// Compile-only stand-in for the measurement store that androidx/sqlite/db/SimpleSQLiteQuery.java
// writes to. androidx.fragment has a class of this name that its FragmentManager needs, so the
// build (scripts/aar.sh after-compile) puts that one back in target/classes in place of this one.
package androidx.fragment.app;

import com.google.android.gms.internal.measurement.zzap;

import java.util.HashMap;

public class FragmentStore {
    private final HashMap<String, zzap> values = new HashMap<>();

    public FragmentStore zza() {
        return this;
    }

    public void zze(String key, zzap value) {
        values.put(key, value);
    }
}
