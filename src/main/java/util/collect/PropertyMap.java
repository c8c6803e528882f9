/*
 * Wraps a raw HashMap; toString prints the map's contents.
 */
package util.collect;

import java.util.HashMap;

public final class PropertyMap {
    public final HashMap map = new HashMap();

    public final String toString() {
        return this.map.toString();
    }
}
