// Stand-in for the host's locale look-up.
package com.atlassian.confluence.languages;

import com.atlassian.confluence.user.ConfluenceUser;

import java.util.Locale;

public interface LocaleManager
{
    Locale getLocale(ConfluenceUser user);
}
