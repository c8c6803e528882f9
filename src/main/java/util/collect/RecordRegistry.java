/*
 * Stores records keyed by RecordKey. It rejects a new key if an entry already exists under it or
 * under the existing key that best matches it, where null fields and an order of -1 match
 * anything.
 */
package util.collect;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import app.proxy.InitCallback;
import records.RecordKey;

public final class RecordRegistry {
    public final ConcurrentHashMap records = new ConcurrentHashMap();

    // Higher scores mean a closer match; -1 means the two keys conflict
    private int score(RecordKey recordKey, RecordKey recordKey2) {
        int score;
        String name = recordKey.name;
        String otherName = recordKey2.name;
        // Each field adds its own bit when it matches (name 1, category 2, order 4, label 8), so a
        // full match scores 15; equal name, order and label with one null category scores 1+4+8 =
        // 13.
        if (InitCallback.areEqual(name, otherName)) {
            score = 1;
        } else if (name == null || otherName == null) {
            score = 0;
        } else {
            return -1;
        }
        String category = recordKey.category;
        String otherCategory = recordKey2.category;
        if (InitCallback.areEqual(category, otherCategory)) {
            score += 2;
        } else if (category != null && otherCategory != null) {
            return -1;
        }
        int order = recordKey.order;
        int otherOrder = recordKey2.order;
        if (order == otherOrder) {
            score += 4;
        } else if (order != -1 && otherOrder != -1) {
            return -1;
        }
        String label = recordKey.label;
        String otherLabel = recordKey2.label;
        if (InitCallback.areEqual(label, otherLabel)) {
            score += 8;
        } else if (label != null && otherLabel != null) {
            return -1;
        }
        return score;
    }

    public final void validateUnique(RecordKey recordKey) {
        ConcurrentHashMap concurrentHashMap = this.records;
        if (concurrentHashMap.get(recordKey) != null) {
            throw new ClassCastException();
        }
        RecordKey recordKey2 = null;
        Iterator it = concurrentHashMap.keySet().iterator();
        int score = -1;
        while (it.hasNext()) {
            RecordKey recordKey3 = (RecordKey) it.next();
            int score2 = score(recordKey, recordKey3);
            // The comparison is strict and starts from -1, so conflicting keys are never chosen,
            // and on a tie the first key seen in the map's unordered iteration wins.
            if (score2 > score) {
                recordKey2 = recordKey3;
                score = score2;
            }
        }
        // ConcurrentHashMap holds no null values, so any chosen key that is still present makes
        // this throw; an empty map passes.
        if (recordKey2 != null && concurrentHashMap.get(recordKey2) != null) {
            throw new ClassCastException();
        }
    }

    public final String toString() {
        return this.records.toString();
    }
}
