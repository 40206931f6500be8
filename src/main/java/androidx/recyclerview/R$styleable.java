package androidx.recyclerview;

public final class R$styleable {
    /**
     * Entries are read by position, so the attribute indexes used when reading styled attributes
     * break if this order changes.
     */
    public static final int[] RecyclerView = {16842948, 16842987, 16842993, com.root.dev.explorer.R.attr.fastScrollEnabled, com.root.dev.explorer.R.attr.fastScrollHorizontalThumbDrawable, com.root.dev.explorer.R.attr.fastScrollHorizontalTrackDrawable, com.root.dev.explorer.R.attr.fastScrollVerticalThumbDrawable, com.root.dev.explorer.R.attr.fastScrollVerticalTrackDrawable, com.root.dev.explorer.R.attr.layoutManager, com.root.dev.explorer.R.attr.reverseLayout, com.root.dev.explorer.R.attr.spanCount, com.root.dev.explorer.R.attr.stackFromEnd};
}
