// Stand-in for the COM.odi object-store library, which no registry serves: only the members that
// the project calls.
package COM.odi;

/**
 * Describes one persistent class to the store: how to make an empty instance, its stored fields,
 * the class itself and its arrays.
 */
public abstract class ClassInfo {
    public abstract IPersistent create();

    public abstract Field[] getFields();

    public abstract Class getClassDescriptor() throws ClassNotFoundException;

    public abstract Object[] createArray(int dimensions, int length)
            throws BadArrayDimensionsException;

    /**
     * Hands back the descriptor it is given, which its class keeps as myOdiClassInfoInstance.
     */
    public static ClassInfo register(ClassInfo info) {
        return info;
    }
}
