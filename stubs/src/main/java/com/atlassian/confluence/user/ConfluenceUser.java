// Stand-in for the host's user type.
package com.atlassian.confluence.user;

public interface ConfluenceUser
{
}
