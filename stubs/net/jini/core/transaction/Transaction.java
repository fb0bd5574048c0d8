// Stand-in for the transaction API: PendingTxn only casts to this type.
package net.jini.core.transaction;

public interface Transaction {
}
