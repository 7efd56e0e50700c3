/*
 * A process-wide registry of traces held in an unsynchronized list and searched by name.
 */
package com.talrazo.android.apm.traces;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class Traces {

    /**
     * Holds duplicates, including traces that share a name, and is read and written with no
     * locking.
     */
    static final List TRACES_ARRAY = new ArrayList();

    public static void addTrace(Trace trace) {
        Objects.requireNonNull(trace, "trace should not be null");
        TRACES_ARRAY.add(trace);
    }

    /**
     * Linear scan that returns the earliest-added trace whose name equals the argument, or null; a
     * null argument never matches.
     */
    public static Trace getTraceByName(String name) {
        Trace trace_found = null;
        Iterator trace_item = TRACES_ARRAY.iterator();
        while (trace_item.hasNext())
        {
            Trace trace = (Trace)trace_item.next();
            if (trace.getName().equals(name)) {
                trace_found = trace;
                break;
            }
        }

        return trace_found;
    }
}
