// Stand-in for com.talrazo.android.apm.util.Args (outside self-APM library, not served): argument checks that throw IllegalArgumentException and hand the value back.
package com.talrazo.android.apm.util;

public final class Args {
    private Args() {
    }

    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return value;
    }

    public static <T extends CharSequence> T notEmpty(T value, String name) {
        notNull(value, name);
        if (value.length() == 0) {
            throw new IllegalArgumentException(name + " may not be empty");
        }
        return value;
    }

    public static int positive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " must be positive: " + value);
        }
        return value;
    }

    public static long positive(long value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " must be positive: " + value);
        }
        return value;
    }

    public static int notNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " may not be negative: " + value);
        }
        return value;
    }

    public static long notNegative(long value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " may not be negative: " + value);
        }
        return value;
    }
}
