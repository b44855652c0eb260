// Stand-in for the blueprint plug-in's request for a space.
package com.atlassian.confluence.plugins.createcontent.services.model;

public interface CreateBlueprintSpaceEntity
{
    String getSpaceKey();

    String getName();

    String getSpaceBlueprintId();
}
