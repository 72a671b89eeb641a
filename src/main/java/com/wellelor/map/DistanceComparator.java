package com.wellelor.map;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Sorts point maps by their "distance" value; null entries go last.
 */
final class DistanceComparator implements Comparator {
    final Boy_MarkWalkMessage activity;

    DistanceComparator(Boy_MarkWalkMessage activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object map1, Object map2) {
	    if (map1 == null) {
	        return 1;
	    }
	
	    if (map2 == null) {
	        return -1;
	    }
	    // "distance" must hold an Integer; a missing value throws when it is unboxed.
	    Integer num1 = (Integer) ((HashMap) map1).get("distance");
	    Integer num2 = (Integer) ((HashMap) map2).get("distance");
	
	    // Equal distances return 0. sampleCounter is overwritten on every comparison.
	    activity.sampleCounter = num1.compareTo(num2);
	    return activity.sampleCounter;
    }
}
