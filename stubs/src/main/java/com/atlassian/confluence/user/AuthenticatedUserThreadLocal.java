// Stand-in for the host's holder of the user signed in on this thread.
package com.atlassian.confluence.user;

public class AuthenticatedUserThreadLocal
{
    private static final ThreadLocal<ConfluenceUser> USER = new ThreadLocal<>();

    public static ConfluenceUser get()
    {
        return USER.get();
    }

    public static void setUser(ConfluenceUser user)
    {
        USER.set(user);
    }

    public static void reset()
    {
        USER.remove();
    }
}
