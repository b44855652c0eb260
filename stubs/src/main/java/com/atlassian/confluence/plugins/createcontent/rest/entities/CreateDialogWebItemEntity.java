// Stand-in for the blueprint plug-in's create-dialog item.
package com.atlassian.confluence.plugins.createcontent.rest.entities;

import java.util.UUID;

public class CreateDialogWebItemEntity
{
    private String blueprintModuleCompleteKey;
    private UUID contentBlueprintId;

    /**
     * This stub's constructor drops all five arguments, whereas the public entity stores them for
     * its getters.
     */
    public CreateDialogWebItemEntity(String itemModuleCompleteKey, String name, String description,
            String styleClass, String iconUrl)
    {
    }

    public String getBlueprintModuleCompleteKey()
    {
        return blueprintModuleCompleteKey;
    }

    public void setBlueprintModuleCompleteKey(String blueprintModuleCompleteKey)
    {
        this.blueprintModuleCompleteKey = blueprintModuleCompleteKey;
    }

    public UUID getContentBlueprintId()
    {
        return contentBlueprintId;
    }

    public void setContentBlueprintId(UUID contentBlueprintId)
    {
        this.contentBlueprintId = contentBlueprintId;
    }
}
