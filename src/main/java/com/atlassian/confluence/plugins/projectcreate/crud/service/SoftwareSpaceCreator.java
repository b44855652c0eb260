/*
 * Builds a space from the software space blueprint when the request's context names the software
 * project templates. The blueprint's id is found by scanning the create-space dialog items listed
 * for the user in their locale. That id then goes to the blueprint service, which creates the
 * space as that user. A missing blueprint, a refused or failed creation, or an empty result each
 * become CreateSpaceFailureException. The returned Space carries only the key and name read back
 * from the created space.
 */
package com.atlassian.confluence.plugins.projectcreate.crud.service;

import com.atlassian.confluence.api.model.content.Space;
import com.atlassian.confluence.api.service.content.SpaceService;
import com.atlassian.confluence.languages.LocaleManager;
import com.atlassian.confluence.plugins.createcontent.api.exceptions.BlueprintIllegalArgumentException;
import com.atlassian.confluence.plugins.createcontent.api.services.SpaceBlueprintService;
import com.atlassian.confluence.plugins.createcontent.rest.BlueprintWebItemService;
import com.atlassian.confluence.plugins.createcontent.rest.entities.CreateBlueprintSpaceRestEntity;
import com.atlassian.confluence.plugins.createcontent.rest.entities.CreateDialogWebItemEntity;
import com.atlassian.confluence.plugins.createcontent.services.model.BlueprintSpace;
import com.atlassian.confluence.plugins.projectcreate.crud.exception.CreateSpaceFailureException;
import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.util.i18n.DocumentationBeanFactory;
import com.atlassian.confluence.util.i18n.I18NBean;
import com.atlassian.confluence.util.i18n.I18NBeanFactory;

import java.util.Map;
import java.util.UUID;

/**
 * Creates a software project's space from the software space blueprint.
 */
public class SoftwareSpaceCreator extends DefaultSpaceCreator
{
    /**
     * Matched either exactly or as the part before the colon in a complete module key.
     */
    private static final String SOFTWARE_TEMPLATES_PLUGIN_KEY = "com.pyxis.greenhopper.jira";
    /**
     * Complete module key of the blueprint whose create-dialog item supplies the content-blueprint
     * id.
     */
    private static final String SOFTWARE_SPACE_BLUEPRINT_KEY =
            "com.atlassian.confluence.plugins.confluence-software-project:sp-space-blueprint";

    private final SpaceBlueprintService spaceBlueprintService;
    private final I18NBeanFactory i18NBeanFactory;
    private final LocaleManager localeManager;
    private final BlueprintWebItemService blueprintWebItemService;
    private final DocumentationBeanFactory documentationBeanFactory;

    public SoftwareSpaceCreator(SpaceService spaceService, SpaceBlueprintService spaceBlueprintService,
            I18NBeanFactory i18NBeanFactory, LocaleManager localeManager,
            BlueprintWebItemService blueprintWebItemService, DocumentationBeanFactory documentationBeanFactory)
    {
        super(spaceService);
        this.spaceBlueprintService = spaceBlueprintService;
        this.i18NBeanFactory = i18NBeanFactory;
        this.localeManager = localeManager;
        this.blueprintWebItemService = blueprintWebItemService;
        this.documentationBeanFactory = documentationBeanFactory;
    }

    @Override
    public boolean canHandle(ConfluenceUser user, String spaceKey, String spaceName, Map<String, String> context)
    {
        // A null context or a missing entry means the request is not for a software project, so
        // the composite moves on to the next creator.
        String templateKey = context == null ? null : context.get("projectTemplateModuleKey");
        // Example: SOFTWARE_TEMPLATES_PLUGIN_KEY + ":abc" matches through the prefix. The same key
        // followed by "-x" does not, because the colon is part of the prefix.
        return templateKey != null && (templateKey.equals(SOFTWARE_TEMPLATES_PLUGIN_KEY)
                || templateKey.startsWith(SOFTWARE_TEMPLATES_PLUGIN_KEY + ":"));
    }

    @Override
    public Space createSpace(ConfluenceUser user, String spaceKey, String spaceName, Map<String, String> context)
            throws CreateSpaceFailureException
    {
        // The translation bean, built for the user's locale, is needed only as an argument to the
        // web-item lookup below.
        I18NBean i18NBean = i18NBeanFactory.getI18NBean(localeManager.getLocale(user));
        UUID blueprintId = null;
        // The loop does not stop at a match, so if several items carry the blueprint key, the last
        // one's id wins.
        for (CreateDialogWebItemEntity webItem : blueprintWebItemService.getCreateSpaceWebItems(i18NBean,
                documentationBeanFactory.getDocumentationBean(), user))
        {
            if (SOFTWARE_SPACE_BLUEPRINT_KEY.equals(webItem.getBlueprintModuleCompleteKey()))
            {
                blueprintId = webItem.getContentBlueprintId();
            }
        }
        // Null when no item matches, or when the matching item has no content-blueprint id.
        if (blueprintId == null)
        {
            throw new CreateSpaceFailureException("The software space blueprint is not installed");
        }
        BlueprintSpace blueprintSpace;
        try
        {
            blueprintSpace = spaceBlueprintService.createSpace(
                    new CreateBlueprintSpaceRestEntity(spaceKey, spaceName, blueprintId.toString()), user);
        }
        catch (BlueprintIllegalArgumentException | RuntimeException e)
        {
            // Both the blueprint service's checked refusal and any runtime exception are wrapped
            // here. The original is kept as the cause, and its message is added to the text.
            throw new CreateSpaceFailureException("Space " + spaceKey + " was not created: " + e.getMessage(), e);
        }
        // Guards the key and name reads below against a NullPointerException.
        if (blueprintSpace == null || blueprintSpace.getSpace() == null)
        {
            throw new CreateSpaceFailureException("Space " + spaceKey + " was not created");
        }
        // Converts the stored space into the REST-model Space the SpaceCreator contract returns,
        // copying only its key and name.
        return new Space(blueprintSpace.getSpace().getKey(), blueprintSpace.getSpace().getName());
    }
}
