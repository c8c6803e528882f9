package util.collect;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import app.proxy.InitCallback;
import records.RecordKey;

public final class RecordRegistry {
    public final ConcurrentHashMap records = new ConcurrentHashMap();

    // Higher scores mean a closer match; -1 means the two keys conflict
    private int score(RecordKey recordKey, RecordKey recordKey2) {
        // Each field is either equal, a wildcard on one side, or a conflict. If all four match the
        // score is 1+2+4+8 = 15. With a null name and equal category and order but one null label,
        // the score is 2+4 = 6.
        int i_t;
        String str = recordKey.name;
        String str2 = recordKey2.name;
        if (InitCallback.areEqual(str, str2)) {
            i_t = 1;
        } else if (str == null || str2 == null) {
            i_t = 0;
        } else {
            return -1;
        }
        String str3 = recordKey.category;
        String str4 = recordKey2.category;
        if (InitCallback.areEqual(str3, str4)) {
            i_t += 2;
        } else if (str3 != null && str4 != null) {
            return -1;
        }
        // An order of -1 is a wildcard, the way null is for the string fields.
        int i_t2 = recordKey.order;
        int i_t3 = recordKey2.order;
        if (i_t2 == i_t3) {
            i_t += 4;
        } else if (i_t2 != -1 && i_t3 != -1) {
            return -1;
        }
        String str5 = recordKey.label;
        String str6 = recordKey2.label;
        if (InitCallback.areEqual(str5, str6)) {
            i_t += 8;
        } else if (str5 != null && str6 != null) {
            return -1;
        }
        return i_t;
    }

    /**
     * Throws ClassCastException if the exact key is already registered.
     */
    public final void validateUnique(RecordKey recordKey) {
        ConcurrentHashMap concurrentHashMap = this.records;
        if (concurrentHashMap.get(recordKey) != null) {
            throw new ClassCastException();
        }
        RecordKey recordKey2 = null;
        Iterator it = concurrentHashMap.keySet().iterator();
        // Starting at -1 means any key scoring 0 or more is picked, so a key that is only a
        // wildcard match is still a clash.
        int score = -1;
        while (it.hasNext()) {
            RecordKey recordKey3 = (RecordKey) it.next();
            int score2 = score(recordKey, recordKey3);
            if (score2 > score) {
                recordKey2 = recordKey3;
                score = score2;
            }
        }
        // ConcurrentHashMap holds no null values, so this throws whenever any registered key is
        // compatible, unless that key is removed in the meantime.
        if (recordKey2 != null && concurrentHashMap.get(recordKey2) != null) {
            throw new ClassCastException();
        }
    }

    public final String toString() {
        return this.records.toString();
    }
}
