/*
 * Binary-searches a sorted int range and uses the search to map pos to an index in
 * $this$segment.D().
 */
package app.bytes2;

import app.bytes.z_2;

public final class SegmentSearch {

    public static int binarySearchInts(int[] array, int element, int fromIndex, int toIndex) {

        int low = fromIndex;
        int high = toIndex - 1;

        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midVal = array[mid];

            if (midVal < element) {
                low = mid + 1;
            } else if (midVal > element) {
                high = mid - 1;
            } else {
                return mid; // key found
            }
        }
        // A miss returns -(insertion point + 1): searching 5 in [3, 7] ends with low 1 and returns
        // -2.
        return -(low + 1);  // key not found
    }

    public static final int segmentIndex(z_2 $this$segment, int pos) {
        // Searching pos + 1 and turning a miss into its insertion point with ~i gives the first
        // entry above pos: with D() = [3, 7], pos 4 gives 1 and pos 2 gives 0.
        int i = binarySearchInts($this$segment.D(), pos + 1, 0, $this$segment.E().length);
        return i < 0 ? ~i : i;
    }
}
