package com.wellelor.map;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders result maps by their "search_juli" value parsed as an integer. A null map sorts after a
 * non-null one.
 */
final class ResultDistanceComparator implements Comparator {
    final Boy_SearchResult result;

    ResultDistanceComparator(Boy_SearchResult result) {
        this.result = result;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        HashMap<String, Object> objMap = (HashMap) obj;
        HashMap<String, Object> objMap2 = (HashMap) obj2;
        int order;
        if (objMap == null) {
            order = 1;
        } else if (objMap2 == null) {
            order = -1;
        } else {
            // The values must be decimal strings. A missing or non-numeric value makes parseInt
            // throw NumberFormatException.
            Integer distance = Integer.parseInt((String) objMap.get("search_juli"));
            Integer otherDistance = Integer.parseInt((String) objMap2.get("search_juli"));
            // Equal distances give 0. With farthestFirst set, the larger distance gets -1 and
            // comes first; otherwise the smaller one does. The answer is also written to
            // result.currentIndex.
            if (this.result.farthestFirst) {
                this.result.currentIndex = otherDistance.compareTo(distance);
            } else {
                this.result.currentIndex = distance.compareTo(otherDistance);
            }
            order = this.result.currentIndex;
        }
        return order;
    }
}
