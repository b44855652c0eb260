// Stand-in for the blueprint plug-in's list of create-dialog items.
package com.atlassian.confluence.plugins.createcontent.rest;

import com.atlassian.confluence.plugins.createcontent.rest.entities.CreateDialogWebItemEntity;
import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.util.i18n.DocumentationBean;
import com.atlassian.confluence.util.i18n.I18NBean;

import java.util.List;

public interface BlueprintWebItemService
{
    List<CreateDialogWebItemEntity> getCreateSpaceWebItems(I18NBean i18NBean, DocumentationBean documentationBean,
            ConfluenceUser user);
}
