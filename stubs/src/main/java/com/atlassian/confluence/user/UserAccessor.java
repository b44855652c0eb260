// Stand-in for the host's user look-up.
package com.atlassian.confluence.user;

public interface UserAccessor
{
    ConfluenceUser getUser(String name);
}
