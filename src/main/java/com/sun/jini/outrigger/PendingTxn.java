/*
 * Keeps a persistent record of the takes and writes made under one transaction, so that they can
 * be applied when it commits. addTake and addWrite append TakeOp and WriteOp entries to an
 * OSVector in call order. commit walks that vector in the same order, hands each entry to LogOps,
 * and then marks the record COMMITTED. Each getter first fetches the stored contents when
 * ODIObjectState is negative, and each setter marks the object dirty when its 2 bit is set.
 * initializeContents and flushContents map the fields to slots 1 to 5, following the order in
 * PendingTxnClassInfo.
 */
package com.sun.jini.outrigger;

import COM.odi.ClassInfo;
import COM.odi.GenericObject;
import COM.odi.IPersistent;
import COM.odi.ObjectStore;
import COM.odi.imp.ObjectReference;
import COM.odi.util.HashPersistent;
import COM.odi.util.OSVector;

import com.sun.jini.mahout.StorableObject;

import java.rmi.RemoteException;
import java.util.Enumeration;

import net.jini.core.transaction.Transaction;
import net.jini.core.transaction.server.TransactionConstants;

/**
   Holder class that collects a series of PendingOps associated with
   the same Transaction.
*/
class PendingTxn implements TransactionConstants, IPersistent {
    private Long id;
    /**
     * Starts as ACTIVE; commit changes it to COMMITTED, and any other value arrives only through
     * state(int).
     */
    private int state;
    private OSVector ops;
    /**
     * Wrapper whose get() yields the Transaction; it stays null until transaction(StorableObject)
     * is called.
     */
    private StorableObject tr;

    PendingTxn(Long id) {
	this.id = id;
	state = ACTIVE;
	ops = new OSVector();
    }

    /**
     * Duplicate ids are not checked, so taking id 7 twice adds two TakeOps, and both are replayed
     * on commit.
     */
    void addTake(long id) {
        if (ODIObjectState < 0)
                ObjectStore.fetch(this);
	ops.addElement(new TakeOp(id));
    }

    void addWrite(EntryRep rep) {
        if (ODIObjectState < 0)
                ObjectStore.fetch(this);
	ops.addElement(new WriteOp(rep));
    }

    /**
     * Example: addWrite(R) then addTake(7) leads to writeOp(R, null) and then takeOp(7, null).
     * With an empty list, only the state changes.
     */
    void commit(LogOps ops) {
        if (ODIObjectState < 0)
                ObjectStore.fetch(this);
	// The this prefix is required because the parameter named ops hides the field.
	Enumeration e = this.ops.elements();
	while (e.hasMoreElements()) {
	    ((PendingOp)e.nextElement()).commit(ops);
	}
	// Uses the setter so that the dirty mark is applied before the state changes.
	state(COMMITTED);
    }
    
    Long id() {
        if (ODIObjectState < 0)
                ObjectStore.fetch(this);
	return id;
    }

    /**
     * Returns the field itself, so changes made by the caller are seen by later commits.
     */
    OSVector ops() {
        if (ODIObjectState < 0)
                ObjectStore.fetch(this);
	return ops;
    }

    int state() {
        if (ODIObjectState < 0)
                ObjectStore.fetch(this);
	return state;
    }
    void state(int state) {
        if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
	this.state = state;
    }

    StorableObject storableTransaction() {
        if (ODIObjectState < 0)
                ObjectStore.fetch(this);
	return tr;
    }

    /**
     * Returns null when no wrapper has been set; otherwise it casts whatever tr.get() returns.
     */
    Transaction transaction() throws RemoteException {
        if (ODIObjectState < 0)
                ObjectStore.fetch(this);
	if (tr == null)
	    return null;
	return (Transaction) tr.get();
    }

    void transaction(StorableObject tr) {
        if ((ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
	this.tr = tr;
    }
    
    /**
     * Base for one operation that can be replayed. Its only stored field is the hash code, and
     * subclasses chain to super in initializeContents, flushContents and clearContents.
     */
    abstract static class PendingOp  implements IPersistent {
        private int ODITheHashCode;

        private transient ObjectReference ODIref;
        public transient byte ODIObjectState;

        static ClassInfo myOdiClassInfoInstance = ClassInfo.register(new PendingTxn$PendingOpClassInfo());

        /**
         * Hash codes come from a shared counter instead of from contents, so two ops with equal
         * contents still get different codes.
         */
        PendingOp() {
            ODITheHashCode = HashPersistent.getNextHashCode();
        }

	abstract void commit(LogOps ops);

        public ObjectReference ODIgetRef() {
            return ODIref;
        }

        public void ODIsetRef(ObjectReference ref) {
            ODIref = ref;
        }

        public byte ODIgetState() {
            return ODIObjectState;
        }

        public void ODIsetState(byte state) {
            ODIObjectState = state;
        }

        public void preDestroyPersistent() {
        }

        public void postInitializeContents() {
        }

        public void preFlushContents() {
        }

        public void preClearContents() {
        }

        /**
         * Fetches first so the copy holds loaded fields, then gives the copy a fresh hash code, no
         * store reference and state 0, which detaches it from the stored original.
         */
        protected synchronized Object clone() throws CloneNotSupportedException {
            if(ODIObjectState < 0)
                    ObjectStore.fetch(this);
            PendingOp temp = (PendingOp) super.clone();
            temp.ODITheHashCode = temp.ODIComputeHashCode();
            temp.ODIref = null;
            temp.ODIObjectState = 0;
            return temp;
        }

        public int hashCode() {
            if(ODIObjectState < 0)
                    ObjectStore.fetch(this);
            return ODITheHashCode;
        }

        private int ODIComputeHashCode() {
            return HashPersistent.getNextHashCode();
        }

        /**
         * Slot 1 here is numbered within PendingOp's own descriptor, separately from any subclass
         * slots.
         */
        public void initializeContents(GenericObject current) {
            ODITheHashCode = current.getIntField(1, myOdiClassInfoInstance);
        }

        public void flushContents(GenericObject current) {
            current.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        }

        public void clearContents() {
            ODITheHashCode = 0;
        }

        /**
         * Used by descriptor create(); the fresh hash code it assigns is overwritten by
         * initializeContents when contents load.
         */
        public PendingOp(ClassInfo odiClassInfo) {
            ODITheHashCode = HashPersistent.getNextHashCode();
        }
    }
    
    static class TakeOp extends PendingOp {
	long id;

        static ClassInfo myOdiClassInfoInstance = ClassInfo.register(new PendingTxn$TakeOpClassInfo());

	TakeOp(long id) {
	    this.id = id;
	}

	/**
	 * Fetches first because id is a stored field that may not be loaded yet.
	 */
	void commit(LogOps ops) {
            if (ODIObjectState < 0)
                    ObjectStore.fetch(this);
	    ops.takeOp(id, null);
	}

        /**
         * Reads id from slot 1 of the TakeOp descriptor, and then super reads the hash code from
         * slot 1 of its own descriptor.
         */
        public void initializeContents(GenericObject current) {
            id = current.getLongField(1, myOdiClassInfoInstance);
            super.initializeContents(current);
        }

        public void flushContents(GenericObject current) {
            current.setLongField(1, id, myOdiClassInfoInstance);
            super.flushContents(current);
        }

        public void clearContents() {
            id = 0L;
            super.clearContents();
        }

        public TakeOp(ClassInfo odiClassInfo) {
            super(odiClassInfo);
        }
    }
    
    static class WriteOp extends PendingOp {
	EntryRep rep;

        static ClassInfo myOdiClassInfoInstance = ClassInfo.register(new PendingTxn$WriteOpClassInfo());
	
	WriteOp(EntryRep rep) {
	    this.rep = rep;
	}
	
	/**
	 * Fetches first so that rep is loaded before it is passed on.
	 */
	void commit(LogOps ops) {
            if (ODIObjectState < 0)
                    ObjectStore.fetch(this);
            ops.writeOp(rep, null);
	}

        public void initializeContents(GenericObject current) {
            rep = (EntryRep)current.getClassField(1, myOdiClassInfoInstance);
            super.initializeContents(current);
        }

        public void flushContents(GenericObject current) {
            current.setClassField(1, rep, myOdiClassInfoInstance);
            super.flushContents(current);
        }

        public void clearContents() {
            rep = null;
            super.clearContents();
        }

        public WriteOp(ClassInfo odiClassInfo) {
            super(odiClassInfo);
        }
    }
    
    /**
     * Set at declaration so that both constructors get a counter value, including the descriptor
     * one, which has an empty body.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.register(new PendingTxnClassInfo());

    /**
     * Leaves id, state, ops and tr at their defaults until initializeContents loads them.
     */
    public PendingTxn(ClassInfo odiClassInfo) {
    }
    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    
    public void ODIsetRef(ObjectReference ref) {
        ODIref = ref;
    }
    
    public byte ODIgetState() {
        return ODIObjectState;
    }
    
    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }
    
    
    public void preDestroyPersistent() {
    }
    
    public void postInitializeContents() {
    }
    
    public void preFlushContents() {
    }
    
    public void preClearContents() {
    }
    
    protected synchronized Object clone() throws CloneNotSupportedException {
        if(ODIObjectState < 0)
                ObjectStore.fetch(this);
        PendingTxn temp = (PendingTxn) super.clone();
        temp.ODITheHashCode = temp.ODIComputeHashCode();
        temp.ODIref = null;
        temp.ODIObjectState = 0;
        return temp;
    }

    public int hashCode() {
        if(ODIObjectState < 0)
                ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }
    
    /**
     * Slot numbers are the field's index in PendingTxnClassInfo plus one; for example, state is
     * fields[2] and is read as slot 3.
     */
    public void initializeContents(GenericObject current) {
        ClassInfo cinfo = myOdiClassInfoInstance;
        ODITheHashCode = current.getIntField(1, cinfo);
        id = (Long)current.getClassField(2, cinfo);
        state = current.getIntField(3, cinfo);
        ops = (OSVector)current.getClassField(4, cinfo);
        tr = (StorableObject)current.getClassField(5, cinfo);
    }
    
    
    public void flushContents(GenericObject current) {
        ClassInfo cinfo = myOdiClassInfoInstance;
        current.setIntField(1, ODITheHashCode, cinfo);
        current.setClassField(2, id, cinfo);
        current.setIntField(3, state, cinfo);
        current.setClassField(4, ops, cinfo);
        current.setClassField(5, tr, cinfo);
    }
    
    /**
     * Resets every stored field, including ops and tr, to zero or null.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        id = null;
        state = 0;
        ops = null;
        tr = null;
    }
}
