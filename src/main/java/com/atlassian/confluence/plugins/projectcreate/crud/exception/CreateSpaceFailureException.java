/*
 * Checked failure for a space that could not be created; the two-argument form keeps the
 * underlying cause.
 */
package com.atlassian.confluence.plugins.projectcreate.crud.exception;

public class CreateSpaceFailureException extends Exception
{
    public CreateSpaceFailureException(String message)
    {
        super(message);
    }

    public CreateSpaceFailureException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
