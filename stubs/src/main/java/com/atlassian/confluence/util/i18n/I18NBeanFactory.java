// Stand-in for the host's source of translations.
package com.atlassian.confluence.util.i18n;

import java.util.Locale;

public interface I18NBeanFactory
{
    I18NBean getI18NBean(Locale locale);
}
