/*
 * EntryRep holds one entry as the object store sees it: an instance made empty, then filled from
 * or written back to a GenericObject. initializeContents and flushContents use the same six slot
 * indexes under this class's registered descriptor, so a flushed instance reloads unchanged. The
 * transient reference and state byte belong to the store's bookkeeping, not to the stored
 * contents.
 */
package com.sun.jini.outrigger;

import COM.odi.ClassInfo;
import COM.odi.GenericObject;
import COM.odi.IPersistent;
import COM.odi.imp.ObjectReference;

import java.rmi.MarshalledObject;

/**
 * The persistent form of an entry, laid out by EntryRepClassInfo.
 */
class EntryRep implements IPersistent {
    private MarshalledObject[] values;
    private String[] superclasses;
    private String className;
    private String codebase;
    private long id;
    private long expires;

    /**
     * Points at the stored contents; ObjectStore.fetch reads through it, so a hollow instance
     * needs it set before any load.
     */
    private transient ObjectReference ODIref;
    /**
     * ObjectStore.fetch sets this to 2 after a load and ObjectStore.dirty sets it to 0.
     */
    public transient byte ODIObjectState;

    /**
     * GenericObject keys slots by descriptor identity and sizes them by its field count, so reads
     * and writes must pass this same instance, and it needs at least six fields or index 6 fails.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.register(new EntryRepClassInfo());

    /**
     * Used by the store to make an empty instance; fields stay unset until initializeContents
     * loads them.
     */
    public EntryRep(ClassInfo odiClassInfo) {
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

    /**
     * Indexes 1 to 6 follow the field order in EntryRepClassInfo.
     */
    public void initializeContents(GenericObject current) {
        ClassInfo cinfo = myOdiClassInfoInstance;
        values = (MarshalledObject[])current.getClassField(1, cinfo);
        superclasses = (String[])current.getClassField(2, cinfo);
        className = (String)current.getClassField(3, cinfo);
        codebase = (String)current.getClassField(4, cinfo);
        id = current.getLongField(5, cinfo);
        expires = current.getLongField(6, cinfo);
    }

    /**
     * Must keep initializeContents' index-to-field mapping; swapping two indexes here would
     * exchange those values on the next reload.
     */
    public void flushContents(GenericObject current) {
        ClassInfo cinfo = myOdiClassInfoInstance;
        current.setClassField(1, values, cinfo);
        current.setClassField(2, superclasses, cinfo);
        current.setClassField(3, className, cinfo);
        current.setClassField(4, codebase, cinfo);
        current.setLongField(5, id, cinfo);
        current.setLongField(6, expires, cinfo);
    }

    /**
     * Resets only the stored fields; the reference and state byte stay as they were.
     */
    public void clearContents() {
        values = null;
        superclasses = null;
        className = null;
        codebase = null;
        id = 0L;
        expires = 0L;
    }
}
