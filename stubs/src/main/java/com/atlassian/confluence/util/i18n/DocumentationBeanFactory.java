// Stand-in for the host's source of documentation links.
package com.atlassian.confluence.util.i18n;

public interface DocumentationBeanFactory
{
    DocumentationBean getDocumentationBean();
}
