// Stand-in for the COM.odi object-store library, which no registry serves: only the members that
// the project calls.
package COM.odi;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The stored contents of one object. Each ClassInfo of the object's class chain has its own slots,
 * sized by its fields, index 1 being its first field; an index outside them fails.
 */
public class GenericObject {
    private final Map<ClassInfo, Object[]> slots = new IdentityHashMap<>();

    private Object[] slots(ClassInfo cinfo) {
        return slots.computeIfAbsent(cinfo, c -> new Object[c.getFields().length]);
    }

    private Object get(int index, ClassInfo cinfo) {
        return slots(cinfo)[index - 1];
    }

    private void set(int index, Object value, ClassInfo cinfo) {
        slots(cinfo)[index - 1] = value;
    }

    public int getIntField(int index, ClassInfo cinfo) {
        return (Integer) get(index, cinfo);
    }

    public void setIntField(int index, int value, ClassInfo cinfo) {
        set(index, value, cinfo);
    }

    public long getLongField(int index, ClassInfo cinfo) {
        return (Long) get(index, cinfo);
    }

    public void setLongField(int index, long value, ClassInfo cinfo) {
        set(index, value, cinfo);
    }

    public Object getClassField(int index, ClassInfo cinfo) {
        return get(index, cinfo);
    }

    public void setClassField(int index, Object value, ClassInfo cinfo) {
        set(index, value, cinfo);
    }
}
