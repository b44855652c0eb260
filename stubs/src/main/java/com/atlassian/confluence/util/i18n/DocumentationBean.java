// Stand-in for the host's documentation links.
package com.atlassian.confluence.util.i18n;

public interface DocumentationBean
{
}
