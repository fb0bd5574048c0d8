/*
 * Describes the stored write operation to ObjectStore: one object slot typed by class name, the
 * class to load, and arrays of one to three dimensions.
 */
package com.sun.jini.outrigger;

import COM.odi.BadArrayDimensionsException;
import COM.odi.ClassInfo;
import COM.odi.Field;
import COM.odi.IPersistent;

public final class PendingTxn$WriteOpClassInfo extends ClassInfo {
	private static Field[] fields;
	static {
		fields = new Field[1];
		// The slot is typed as EntryRep, so WriteOp reads it with getClassField and casts the
		// result.
		fields[0] = Field.createClass("rep", "com.sun.jini.outrigger.EntryRep");
	}

	/**
	 * The new object has a null rep until initializeContents loads it.
	 */
	public IPersistent create() {
		return new PendingTxn.WriteOp(this);
	}
	public Field[] getFields() {
		return fields;
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.sun.jini.outrigger.PendingTxn$WriteOp");
	}
	public Object[] createArray(int dimensions, int length) throws
		BadArrayDimensionsException {
		if (dimensions == 1)
			return new PendingTxn.WriteOp[length];
		if (dimensions == 2)
			return new PendingTxn.WriteOp[length][];
		if (dimensions == 3)
			return new PendingTxn.WriteOp[length][][];
		throw new BadArrayDimensionsException(dimensions);
	}
}
