package com.sun.jini.outrigger;

import COM.odi.BadArrayDimensionsException;
import COM.odi.ClassInfo;
import COM.odi.Field;
import COM.odi.IPersistent;

/**
 * The class metadata ODI needs in order to make sense of persistent
 * EntryRep objects.  This ClassInfo represents
 * com.sun.jini.outrigger.EntryRep.
 */
public final class EntryRepClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createClassArray  ("values", "java.rmi.MarshalledObject", 1),
        Field.createStringArray ("superclasses", 1),
        Field.createString      ("className"),
        Field.createString      ("codebase"),
        Field.createLong        ("id"),
        Field.createLong        ("expires")
    };

    /**
     * Returns a new EntryRep built on this class metadata.
     */
    public @Override IPersistent create() {
        return new EntryRep(this);
    }

    /**
     * Creates EntryRep arrays of one to three dimensions for ODI.
     */
    public @Override Object [] createArray(int dimensions, int length)
            throws BadArrayDimensionsException {
        // Only 1 to 3 dimensions are accepted; any other count, including zero or a negative one,
        // throws.
        if (dimensions == 1) {
            return new EntryRep[length];
        } else if (dimensions == 2) {
            // Only the outer dimension is allocated; inner arrays start as null.
            return new EntryRep[length][];
        } else if (dimensions == 3) {
            return new EntryRep[length][][];
        } else {
            throw new BadArrayDimensionsException(dimensions);
        }
    }

    /**
     * Returns the class described by this metadata.
     */
    public @Override Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.sun.jini.outrigger.EntryRep");
    }

    /**
     * The metadata describing the persistent fields of EntryRep.
     */
    public @Override Field [] getFields() {
        // Returns the shared static array itself, so a change made by a caller is seen by every
        // later call.
        return fields;
    }
}
