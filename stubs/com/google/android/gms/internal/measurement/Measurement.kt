// Stand-in for the measurement SDK's internal value (zzap) and store writer (zzbf) that
// androidx/sqlite/db/SimpleSQLiteQuery.java names.
package com.google.android.gms.internal.measurement

import androidx.fragment.app.FragmentStore

class zzap(@JvmField val zza: Any?)

interface zzbf {
    fun zza(value: zzap): FragmentStore
}
