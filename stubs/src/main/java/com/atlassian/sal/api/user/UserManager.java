// Stand-in for SAL's user manager.
package com.atlassian.sal.api.user;

public interface UserManager
{
    UserProfile getUserProfile(String username);
}
