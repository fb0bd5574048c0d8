// Stand-in for the COM.odi object-store library, which no registry serves: only the members that
// the project calls.
package COM.odi;

/**
 * Thrown by ClassInfo.createArray for a dimension count it does not support.
 */
public class BadArrayDimensionsException extends Exception {
    public BadArrayDimensionsException(int dimensions) {
        super("unsupported array dimensions: " + dimensions);
    }
}
