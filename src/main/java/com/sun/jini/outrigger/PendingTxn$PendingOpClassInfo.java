/*
 * Describes the abstract pending-operation type to the ObjectStore persistence layer: one stored
 * int for its hash code, the class to load by name, and typed arrays of one to three dimensions.
 */
package com.sun.jini.outrigger;

import COM.odi.BadArrayDimensionsException;
import COM.odi.ClassInfo;
import COM.odi.Field;
import COM.odi.IPersistent;

public final class PendingTxn$PendingOpClassInfo extends ClassInfo {
	private static Field[] fields;
	static {
		fields = new Field[1];
		fields[0] = Field.createInt("ODITheHashCode");
	}

	/**
	 * Returns null because the described class is abstract; each concrete subclass has its own
	 * descriptor that builds instances.
	 */
	public IPersistent create() {
		return null;
	}
	public Field[] getFields() {
		return fields;
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.sun.jini.outrigger.PendingTxn$PendingOp");
	}
	public Object[] createArray(int dimensions, int length) throws
		BadArrayDimensionsException {
		if (dimensions == 1)
			return new PendingTxn.PendingOp[length];
		if (dimensions == 2)
			return new PendingTxn.PendingOp[length][];
		if (dimensions == 3)
			return new PendingTxn.PendingOp[length][][];
		throw new BadArrayDimensionsException(dimensions);
	}
}
