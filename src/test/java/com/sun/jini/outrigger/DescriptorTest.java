/*
 * Checks the five persistence descriptors and one EntryRep round trip. For each descriptor it
 * compares the described class, the instance create makes, and arrays of one to three dimensions,
 * and expects BadArrayDimensionsException for zero or four. The second test loads six values into
 * an EntryRep and flushes them into a fresh GenericObject to compare them.
 */
package com.sun.jini.outrigger;

import static org.junit.Assert.*;

import COM.odi.BadArrayDimensionsException;
import COM.odi.ClassInfo;
import COM.odi.GenericObject;
import COM.odi.IPersistent;

import java.rmi.MarshalledObject;

import org.junit.Test;

public class DescriptorTest {
    @Test
    public void eachDescriptorMakesItsClassAndArraysOfOneToThreeDimensions() throws Exception {
        // Parallel to described below: descriptors[i] must describe described[i], so a new
        // descriptor needs its class at the same position.
        ClassInfo[] descriptors = { new PendingTxnClassInfo(), new PendingTxn$PendingOpClassInfo(),
            new PendingTxn$TakeOpClassInfo(), new PendingTxn$WriteOpClassInfo(),
            new EntryRepClassInfo() };
        Class<?>[] described = { PendingTxn.class, PendingTxn.PendingOp.class,
            PendingTxn.TakeOp.class, PendingTxn.WriteOp.class, EntryRep.class };
        for (int i = 0; i < descriptors.length; i++) {
            ClassInfo info = descriptors[i];
            assertEquals(described[i], info.getClassDescriptor());
            IPersistent made = info.create();
            // The PendingOp descriptor is expected to make null; every other one must make an
            // instance of exactly its class, not a subclass.
            if (described[i] == PendingTxn.PendingOp.class)
                assertNull(made);
            else
                assertEquals(described[i], made.getClass());

            // The second argument sets only the outer length: createArray(2, 3) gives three slots
            // whose component type is an array of the described class.
            Object[] one = info.createArray(1, 2);
            Object[] two = info.createArray(2, 3);
            Object[] three = info.createArray(3, 4);
            assertEquals(2, one.length);
            assertEquals(3, two.length);
            assertEquals(4, three.length);
            assertEquals(described[i], one.getClass().getComponentType());
            assertEquals(described[i], two.getClass().getComponentType().getComponentType());
            assertEquals(described[i],
                three.getClass().getComponentType().getComponentType().getComponentType());
            // Zero and four sit just outside the supported one-to-three range, checking both ends.
            for (int dimensions : new int[] { 0, 4 }) {
                try {
                    info.createArray(dimensions, 1);
                    fail(described[i] + " made an array of " + dimensions + " dimensions");
                } catch (BadArrayDimensionsException expected) {
                }
            }
        }
    }

    @Test
    public void entryRepWritesBackTheSixValuesItLoaded() throws Exception {
        ClassInfo info = EntryRep.myOdiClassInfoInstance;
        GenericObject stored = new GenericObject();
        // Slots are written under EntryRep's registered descriptor, the same instance its methods
        // read with; another instance would get separate, empty slots.
        stored.setClassField(1, new MarshalledObject[] { new MarshalledObject<>("value") }, info);
        stored.setClassField(2, new String[] { "java.lang.Object" }, info);
        stored.setClassField(3, "Entry", info);
        stored.setClassField(4, "http://localhost/", info);
        stored.setLongField(5, 21L, info);
        stored.setLongField(6, 22L, info);

        // Plays a store load: an empty instance from the descriptor, then its contents.
        EntryRep rep = (EntryRep)info.create();
        rep.initializeContents(stored);
        GenericObject written = new GenericObject();
        rep.flushContents(written);
        // assertSame shows the four object fields pass through by reference; the two longs are
        // compared by value.
        for (int index = 1; index <= 4; index++)
            assertSame(stored.getClassField(index, info), written.getClassField(index, info));
        assertEquals(21L, written.getLongField(5, info));
        assertEquals(22L, written.getLongField(6, info));
    }
}
