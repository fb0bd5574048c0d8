// Stand-in for the COM.odi object-store library, which no registry serves: only the members that
// the project calls.
package COM.odi;

import COM.odi.imp.ObjectReference;

/**
 * An object the store can make, load and write back. The state byte is negative while the object
 * is hollow, has bit 2 set while it is loaded and clean, and is 0 once it is modified.
 */
public interface IPersistent {
    ObjectReference ODIgetRef();

    void ODIsetRef(ObjectReference ref);

    byte ODIgetState();

    void ODIsetState(byte state);

    void initializeContents(GenericObject current);

    void flushContents(GenericObject current);

    void clearContents();
}
