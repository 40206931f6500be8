/*
 * Index table for the RecyclerView styled attributes: the array lists attribute ids in a fixed
 * order, and each int constant gives the position of one attribute in that array. Values read from
 * a typed array built with this array are looked up by these positions, so the array order and the
 * constants must change together.
 */
package androidx.recyclerview;

public final class R$styleable {
    public static final int[] RecyclerView = {16842948, 16842987, 16842993, com.root.dev.explorer.R.attr.fastScrollEnabled, com.root.dev.explorer.R.attr.fastScrollHorizontalThumbDrawable, com.root.dev.explorer.R.attr.fastScrollHorizontalTrackDrawable, com.root.dev.explorer.R.attr.fastScrollVerticalThumbDrawable, com.root.dev.explorer.R.attr.fastScrollVerticalTrackDrawable, com.root.dev.explorer.R.attr.layoutManager, com.root.dev.explorer.R.attr.reverseLayout, com.root.dev.explorer.R.attr.spanCount, com.root.dev.explorer.R.attr.stackFromEnd};
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    /**
     * Positions 0 to 2 hold plain numeric ids and positions 3 onward hold the app's own attribute
     * ids, so this is the first index into the app-defined part.
     */
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;
}
