// Stand-in for SAL's transaction template.
package com.atlassian.sal.api.transaction;

public interface TransactionTemplate
{
    <T> T execute(TransactionCallback<T> action);
}
