package com.sun.jini.outrigger;

import COM.odi.GenericObject;
import COM.odi.imp.ObjectReference;

import com.sun.jini.mahout.StorableObject;

import java.io.Serializable;

import net.jini.core.transaction.Transaction;

/**
 * Plays the caller and the object store's host around one PendingTxn: collects two takes and a
 * write, stores the holder, loads a hollow copy and commits it into a log that prints each op.
 */
public class PendingTxnExample {
    static class ExampleTransaction implements Transaction, Serializable {
        public String toString() {
            return "example transaction";
        }
    }

    public static void main(String[] args) throws Exception {
        PendingTxn txn = new PendingTxn(7L);
        txn.addTake(11);
        txn.addTake(12);
        txn.addWrite((EntryRep)new EntryRepClassInfo().create());
        txn.transaction(new StorableObject(new ExampleTransaction()));

        GenericObject stored = new GenericObject();
        txn.flushContents(stored);
        PendingTxn copy = (PendingTxn)new PendingTxnClassInfo().create();
        copy.ODIsetRef(new ObjectReference(stored));
        copy.ODIsetState((byte)-1);

        copy.commit(new LogOps() {
            public void takeOp(long id, Long txnId) {
                System.out.println("take " + id + ", transaction id " + txnId);
            }

            public void writeOp(EntryRep rep, Long txnId) {
                System.out.println("write " + rep + ", transaction id " + txnId);
            }
        });
        System.out.println("holder " + copy.id() + ": state " + copy.state() + ", transaction "
                + copy.transaction());
    }
}
