/*
 * Describes the stored take operation to ObjectStore: a single long slot, the class to load by
 * name, and arrays of one to three dimensions.
 */
package com.sun.jini.outrigger;

import COM.odi.BadArrayDimensionsException;
import COM.odi.ClassInfo;
import COM.odi.Field;
import COM.odi.IPersistent;

public final class PendingTxn$TakeOpClassInfo extends ClassInfo {
	private static Field[] fields;
	static {
		fields = new Field[1];
		// Only id is listed here, because the inherited hash code is read and written through the
		// parent's own descriptor.
		fields[0] = Field.createLong("id");
	}

	/**
	 * The returned object keeps id at 0 until initializeContents fills it from the store.
	 */
	public IPersistent create() {
		return new PendingTxn.TakeOp(this);
	}
	public Field[] getFields() {
		return fields;
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.sun.jini.outrigger.PendingTxn$TakeOp");
	}
	public Object[] createArray(int dimensions, int length) throws
		BadArrayDimensionsException {
		if (dimensions == 1)
			return new PendingTxn.TakeOp[length];
		if (dimensions == 2)
			return new PendingTxn.TakeOp[length][];
		if (dimensions == 3)
			return new PendingTxn.TakeOp[length][][];
		throw new BadArrayDimensionsException(dimensions);
	}
}
