// Stand-in for the COM.odi object-store library, which no registry serves: only the members that
// the project calls.
package COM.odi.imp;

import COM.odi.GenericObject;

/**
 * Points a persistent object at its stored contents.
 */
public class ObjectReference {
    private final GenericObject object;

    public ObjectReference(GenericObject object) {
        this.object = object;
    }

    public GenericObject getObject() {
        return object;
    }
}
