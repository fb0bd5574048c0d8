/*
 * Exercises PendingTxn through its observable behaviour: collecting take and write ops, replaying
 * them into a LogOps on commit, holding its transaction as a StorableObject, and storing and
 * reloading itself and its ops through GenericObject. RecordingLog captures replayed calls as a
 * flat list, and hollow plays the store's host by pointing a fresh instance at stored contents and
 * marking it unloaded, so reads and writes on it go through the store's loading path.
 */
package com.sun.jini.outrigger;

import static org.junit.Assert.*;

import COM.odi.ClassInfo;
import COM.odi.GenericObject;
import COM.odi.IPersistent;
import COM.odi.imp.ObjectReference;

import com.sun.jini.mahout.StorableObject;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.jini.core.transaction.Transaction;
import net.jini.core.transaction.server.TransactionConstants;

import org.junit.Test;

public class PendingTxnTest implements TransactionConstants {
    /**
     * Each call appends its two arguments, so one list shows both call order and values: takeOp(3,
     * null) adds 3L then null.
     */
    static class RecordingLog implements LogOps {
        final List<Object> received = new ArrayList<>();

        public void takeOp(long id, Long txnId) {
            received.addAll(Arrays.asList(id, txnId));
        }

        public void writeOp(EntryRep rep, Long txnId) {
            received.addAll(Arrays.asList(rep, txnId));
        }
    }

    static class TestTransaction implements Transaction, Serializable {
        final int number;

        TestTransaction(int number) {
            this.number = number;
        }
    }

    /**
     * Marshals normally but fails when read back, so wrapping it in a StorableObject succeeds and
     * the failure only shows when it is unwrapped.
     */
    static class UnreadableTransaction implements Transaction, Serializable {
        private void readObject(ObjectInputStream in) throws IOException {
            throw new InvalidObjectException("unreadable");
        }
    }

    /** The store's host part: an empty instance from the descriptor, hollow on stored contents. */
    @SuppressWarnings("unchecked")
    static <T extends IPersistent> T hollow(ClassInfo info, GenericObject stored) {
        // Creating, referencing and marking it negative must all happen before use; without the
        // reference a load has nothing to read.
        T object = (T)info.create();
        object.ODIsetRef(new ObjectReference(stored));
        object.ODIsetState((byte)-1);
        return object;
    }

    @Test
    public void commitReplaysOpsInOrderThenMarksCommitted() {
        PendingTxn txn = new PendingTxn(1L);
        assertEquals(ACTIVE, txn.state());
        EntryRep rep = new EntryRep(EntryRep.myOdiClassInfoInstance);
        txn.addTake(3);
        txn.addWrite(rep);
        txn.addTake(4);
        RecordingLog log = new RecordingLog();
        txn.commit(log);
        // Traced in add order: take 3 gives 3L, null; the write gives rep, null; take 4 gives 4L,
        // null; every op passes a null transaction id.
        assertEquals(Arrays.asList(3L, null, rep, null, 4L, null), log.received);
        assertEquals(COMMITTED, txn.state());

        PendingTxn empty = new PendingTxn(2L);
        empty.commit(log);
        // An empty holder logs nothing, leaving the six earlier values, yet still moves to
        // COMMITTED.
        assertEquals(6, log.received.size());
        assertEquals(COMMITTED, empty.state());
        assertTrue(empty.ops().isEmpty());
    }

    @Test
    public void transactionUnwrapsWhatWasStored() throws Exception {
        PendingTxn txn = new PendingTxn(1L);
        assertNull(txn.transaction());
        txn.transaction(new StorableObject(new TestTransaction(9)));
        assertEquals(9, ((TestTransaction)txn.transaction()).number);

        // Replacing the stored transaction succeeds; the RemoteException comes only from the later
        // unwrap.
        txn.transaction(new StorableObject(new UnreadableTransaction()));
        try {
            txn.transaction();
            fail("an unreadable transaction was returned");
        } catch (RemoteException expected) {
        }
    }

    @Test
    public void storedHolderLoadsIntoHollowInstanceAndWritesBackChanges() throws Exception {
        PendingTxn txn = new PendingTxn(5L);
        txn.addTake(8);
        txn.transaction(new StorableObject(new TestTransaction(2)));
        GenericObject stored = new GenericObject();
        txn.flushContents(stored);

        PendingTxn copy = hollow(PendingTxn.myOdiClassInfoInstance, stored);
        // The copy reports the original's hash code, so it comes from the stored contents rather
        // than a new draw.
        assertEquals(txn.hashCode(), copy.hashCode());
        // Reading from the hollow copy loaded it, leaving it loaded and clean.
        assertEquals((byte)2, copy.ODIgetState());
        assertEquals(Long.valueOf(5), copy.id());
        assertEquals(ACTIVE, copy.state());
        assertEquals(txn.ops(), copy.ops());
        assertEquals(2, ((TestTransaction)copy.transaction()).number);

        // Changing the state marks the copy modified, which is what lets it be written back.
        copy.state(COMMITTED);
        assertEquals((byte)0, copy.ODIgetState());
        copy.flushContents(stored);
        PendingTxn reloaded = hollow(PendingTxn.myOdiClassInfoInstance, stored);
        // Setting a field on a hollow copy must not lose the rest: id and state still read back as
        // flushed.
        reloaded.transaction(null);
        assertEquals(Long.valueOf(5), reloaded.id());
        assertEquals(COMMITTED, reloaded.state());

        // Clearing empties every stored field, the hash code included, which reads back as 0.
        copy.clearContents();
        assertNull(copy.id());
        assertNull(copy.ops());
        assertNull(copy.storableTransaction());
        assertEquals(0, copy.state());
        assertEquals(0, copy.hashCode());
    }

    @Test
    public void opsReloadThroughTheirOwnDescriptors() {
        EntryRep rep = new EntryRep(EntryRep.myOdiClassInfoInstance);
        PendingTxn.TakeOp take = new PendingTxn.TakeOp(6);
        PendingTxn.WriteOp write = new PendingTxn.WriteOp(rep);
        // Each op draws its own hash code, so the two must differ.
        assertNotEquals(take.hashCode(), write.hashCode());
        GenericObject takeStored = new GenericObject();
        GenericObject writeStored = new GenericObject();
        take.flushContents(takeStored);
        write.flushContents(writeStored);

        // Each op reloads through its own descriptor, and the hollow copies replay exactly what
        // the originals would: 6L, null for the take, then rep, null for the write.
        PendingTxn.TakeOp takeCopy = hollow(PendingTxn.TakeOp.myOdiClassInfoInstance, takeStored);
        PendingTxn.WriteOp writeCopy = hollow(PendingTxn.WriteOp.myOdiClassInfoInstance, writeStored);
        RecordingLog log = new RecordingLog();
        takeCopy.commit(log);
        writeCopy.commit(log);
        assertEquals(Arrays.asList(6L, null, rep, null), log.received);
        assertEquals(take.hashCode(), takeCopy.hashCode());
        assertEquals(write.hashCode(), writeCopy.hashCode());
    }
}
