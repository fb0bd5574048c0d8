// Stand-in for the COM.odi object-store library, which no registry serves: only the members that
// the project calls.
package COM.odi;

/**
 * Loads hollow objects and marks loaded ones modified. Making an object hollow and writing a
 * modified one back belong to the store's host side, which the example and the tests play.
 */
public class ObjectStore {
    private ObjectStore() {
    }

    /**
     * Loads the contents held by the object's reference; the object is then loaded and clean.
     */
    public static void fetch(IPersistent object) {
        object.initializeContents(object.ODIgetRef().getObject());
        object.ODIsetState((byte)2);
    }

    /**
     * Marks the object modified, loading it first if it is hollow.
     */
    public static void dirty(IPersistent object) {
        if (object.ODIgetState() < 0)
            fetch(object);
        object.ODIsetState((byte)0);
    }
}
