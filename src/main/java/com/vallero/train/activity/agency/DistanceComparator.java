/*
 * Orders agency row maps by their "dis" text parsed as a number, nearest first, for
 * DistanceHandler's sort. Every row must hold a parseable "dis"; an empty one throws
 * NumberFormatException.
 */
package com.vallero.train.activity.agency;

import java.util.Comparator;
import java.util.HashMap;

class DistanceComparator implements Comparator {
    final DistanceHandler handler;

    DistanceComparator(DistanceHandler handler) {
        this.handler = handler;
    }

    public int compareDistance(HashMap o1, HashMap o2) {
        // Expects "dis" to use '.' as the decimal separator, as DistanceHandler formats it.
        Double distance1 = Double.parseDouble((String) o1.get("dis"));
        Double distance2 = Double.parseDouble((String) o2.get("dis"));
        return distance1.compareTo(distance2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The raw casts mean only HashMap rows, such as DistanceHandler builds, can be compared.
        return this.compareDistance((HashMap) o1, (HashMap) o2);
    }
}
