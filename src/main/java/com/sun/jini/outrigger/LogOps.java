package com.sun.jini.outrigger;

/**
 * The log that PendingTxn.commit replays a transaction's ops into. Its implementation is the
 * caller's, who hands it to commit.
 */
interface LogOps {
    /**
     * Logs the take of the entry with the given id.
     */
    void takeOp(long id, Long txnId);

    /**
     * Logs the write of the given entry.
     */
    void writeOp(EntryRep rep, Long txnId);
}
