// Stand-in for the COM.odi object-store library, which no registry serves: the persistent vector,
// here a plain Vector.
package COM.odi.util;

import java.util.Vector;

public class OSVector extends Vector<Object> {
}
