// Stand-in for SAL's user profile.
package com.atlassian.sal.api.user;

public interface UserProfile
{
    String getUsername();
}
