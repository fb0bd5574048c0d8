// Stand-in for the transaction API: the two states PendingTxn uses.
package net.jini.core.transaction.server;

public interface TransactionConstants {
    int ACTIVE = 1;
    int COMMITTED = 5;
}
