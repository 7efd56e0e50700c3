package com.zoho.charts.plot.utils;

import com.zoho.charts.model.data.Entry;

import java.util.Comparator;

public class EntryXComparator implements Comparator<Entry> {


    @Override
    public int compare(Entry o1, Entry o2) {
        // Subtracting yields NaN when either x is NaN, and also for two equal infinities (+∞ −
        // +∞); these cases are resolved below.
        final double difference = o1.getX() - o2.getX();

        if (difference == 0) {
            return 0;
        } else if (Double.isNaN(difference)) {

            if (Double.isNaN(o1.getX()) && Double.isNaN(o2.getX())) {
                return 0;
            }

            // entries with a NaN x sort after all other entries
            if (Double.isNaN(o1.getX())) {
                return 1;
            }
            if (Double.isNaN(o2.getX())) {
                return -1;
            }

            // two equal infinities
            return 0;
        }

        if (difference > 0) {
            return 1;
        }
        return -1;
    }
}
