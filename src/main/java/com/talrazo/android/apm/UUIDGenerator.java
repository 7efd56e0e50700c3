/*
 * Makes a random 32-hex-digit identifier from two random longs, printed in groups of 8, 4, 4, 4
 * and 12 digits with no separators.
 */
package com.talrazo.android.apm;

import java.util.concurrent.ThreadLocalRandom;

public abstract class UUIDGenerator {

  public static String generateTraceID() {
    return UniqueID.generateRandom();
  }

  private static final class UniqueID {
    public UniqueID(long most, long least) {
      mostSigBits = most;
      leastSigBits = least;
    }

    static String generateRandom() {
      ThreadLocalRandom random = ThreadLocalRandom.current();
      return new UniqueID(random.nextLong(), random.nextLong()).toString();
    }

    @Override
    public String toString() {
      return digits(mostSigBits >> 32, 8)
              + digits(mostSigBits >> 16, 4)
              + digits(mostSigBits, 4)
              + digits(leastSigBits >> 48, 4)
              + digits(leastSigBits, 12);
    }

    /**
     * Setting the bit just above the field adds a leading 1, which substring then drops, so the
     * result is zero-padded. For example, val 0x2A with 4 digits gives 0x1002A, then "1002a", then
     * "002a".
     */
    private String digits(long val, int digits) {
      long hi = 1L << (digits * 4);
      return Long.toHexString(hi | (val & (hi - 1))).substring(1);
    }

    private final long mostSigBits;
    private final long leastSigBits;
  }
}
