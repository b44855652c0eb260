// Stand-in for the blueprint plug-in's refusal of a request.
package com.atlassian.confluence.plugins.createcontent.api.exceptions;

public class BlueprintIllegalArgumentException extends Exception
{
    public BlueprintIllegalArgumentException(String message)
    {
        super(message);
    }
}
