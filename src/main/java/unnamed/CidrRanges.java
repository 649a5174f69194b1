/*
 * Splits a block in halves, recursively, until each piece either lies wholly inside an excluded
 * block and is dropped, or touches none and is kept. Kept pieces are appended lower half first, so
 * the result comes out in address order.
 */
package unnamed;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/** Works out the address blocks that cover a range except for some excluded blocks. */
public final class CidrRanges {
  private CidrRanges() {
  }

  /**
   * Returns the fewest aligned blocks that together cover {@code whole} minus every block of
   * {@code excluded} (blocks of another address family are ignored), in address order.
   */
  public static List<CidrPrefix> summarizeRanges(CidrPrefix whole, List<CidrPrefix> excluded) {
    List<CidrPrefix> result = new ArrayList<>();
    List<CidrPrefix> sameFamily = new ArrayList<>();
    for (CidrPrefix prefix : excluded) {
      // Only excluded blocks whose bitCount matches that of the whole block take part in the
      // comparisons below.
      if (prefix.bitCount() == whole.bitCount()) {
        sameFamily.add(prefix);
      }
    }
    collect(whole.withStart(whole.first(), whole.prefixLength), sameFamily, result);
    return result;
  }

  private static void collect(CidrPrefix block, List<CidrPrefix> excluded, List<CidrPrefix> out) {
    BigInteger first = block.first();
    BigInteger last = block.last();
    boolean overlaps = false;
    for (CidrPrefix ex : excluded) {
      // One excluded block that spans from the block's first address to its last removes the block
      // outright.
      if (ex.first().compareTo(first) <= 0 && ex.last().compareTo(last) >= 0) {
        return; // the whole block is excluded
      }
      if (ex.first().compareTo(last) <= 0 && ex.last().compareTo(first) >= 0) {
        overlaps = true;
      }
    }
    if (!overlaps) {
      out.add(block);
      return;
    }
    // Example: a length-24 block in a 32-bit family, overlapping a length-26 exclusion at its
    // start, splits into two length-25 halves of 128 addresses each. The upper half is kept, and
    // the lower half splits again into a dropped piece and a kept one. The recursion ends by the
    // full length, because a one-address block that overlaps an exclusion lies inside it.
    int length = block.prefixLength + 1;
    BigInteger half = BigInteger.ONE.shiftLeft(block.bitCount() - length);
    collect(block.withStart(first, length), excluded, out);
    collect(block.withStart(first.add(half), length), excluded, out);
  }
}
