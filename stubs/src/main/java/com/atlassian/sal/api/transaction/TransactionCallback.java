// Stand-in for SAL's transaction callback.
package com.atlassian.sal.api.transaction;

public interface TransactionCallback<T>
{
    T doInTransaction();
}
