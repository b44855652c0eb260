// Stand-in for the host's translations.
package com.atlassian.confluence.util.i18n;

public interface I18NBean
{
}
