// Stand-in for the COM.odi object-store library, which no registry serves: only the members that
// the project calls.
package COM.odi.util;

/**
 * Hands out the hash codes that persistent objects draw once and store.
 */
public class HashPersistent {
    private static int next;

    public static synchronized int getNextHashCode() {
        return ++next;
    }
}
