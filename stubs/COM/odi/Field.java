// Stand-in for the COM.odi object-store library, which no registry serves: only the members that
// the project calls.
package COM.odi;

/**
 * One stored field of a persistent class: its name and its type.
 */
public final class Field {
    private final String name;
    private final String type;

    private Field(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public static Field createInt(String name) {
        return new Field(name, "int");
    }

    public static Field createLong(String name) {
        return new Field(name, "long");
    }

    public static Field createString(String name) {
        return new Field(name, "java.lang.String");
    }

    public static Field createClass(String name, String className) {
        return new Field(name, className);
    }

    public static Field createStringArray(String name, int dimensions) {
        return createClassArray(name, "java.lang.String", dimensions);
    }

    public static Field createClassArray(String name, String className, int dimensions) {
        StringBuilder type = new StringBuilder(className);
        for (int i = 0; i < dimensions; i++)
            type.append("[]");
        return new Field(name, type.toString());
    }
}
