// Stand-in for the blueprint plug-in's REST request for a space.
package com.atlassian.confluence.plugins.createcontent.rest.entities;

import com.atlassian.confluence.plugins.createcontent.services.model.CreateBlueprintSpaceEntity;

public class CreateBlueprintSpaceRestEntity implements CreateBlueprintSpaceEntity
{
    private final String spaceKey;
    private final String name;
    private final String spaceBlueprintId;

    public CreateBlueprintSpaceRestEntity(String spaceKey, String name, String spaceBlueprintId)
    {
        this.spaceKey = spaceKey;
        this.name = name;
        this.spaceBlueprintId = spaceBlueprintId;
    }

    @Override
    public String getSpaceKey()
    {
        return spaceKey;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getSpaceBlueprintId()
    {
        return spaceBlueprintId;
    }
}
