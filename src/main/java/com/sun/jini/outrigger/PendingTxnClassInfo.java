/*
 * Describes PendingTxn to ObjectStore: its five stored fields in slot order, the class to load by
 * name, and arrays of one to three dimensions.
 */
package com.sun.jini.outrigger;

import COM.odi.BadArrayDimensionsException;
import COM.odi.ClassInfo;
import COM.odi.Field;
import COM.odi.IPersistent;

public final class PendingTxnClassInfo extends ClassInfo {
	private static Field[] fields;
	static {
		// The position of each entry defines the slot number PendingTxn uses (index plus one), so
		// reordering these entries would misalign reads and writes.
		fields = new Field[5];
		fields[0] = Field.createInt("ODITheHashCode");
		fields[1] = Field.createClass("id", "java.lang.Long");
		fields[2] = Field.createInt("state");
		fields[3] = Field.createClass("ops", "COM.odi.util.OSVector");
		fields[4] = Field.createClass("tr", "com.sun.jini.mahout.StorableObject");
	}

	/**
	 * Builds an empty PendingTxn whose fields are filled later by initializeContents.
	 */
	public IPersistent create() {
		return new PendingTxn(this);
	}
	public Field[] getFields() {
		return fields;
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.sun.jini.outrigger.PendingTxn");
	}
	public Object[] createArray(int dimensions, int length) throws
		BadArrayDimensionsException {
		if (dimensions == 1)
			return new PendingTxn[length];
		if (dimensions == 2)
			return new PendingTxn[length][];
		if (dimensions == 3)
			return new PendingTxn[length][][];
		throw new BadArrayDimensionsException(dimensions);
	}
}
