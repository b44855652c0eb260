// Stand-in for the blueprint plug-in's space service.
package com.atlassian.confluence.plugins.createcontent.api.services;

import com.atlassian.confluence.plugins.createcontent.api.exceptions.BlueprintIllegalArgumentException;
import com.atlassian.confluence.plugins.createcontent.services.model.BlueprintSpace;
import com.atlassian.confluence.plugins.createcontent.services.model.CreateBlueprintSpaceEntity;
import com.atlassian.confluence.user.ConfluenceUser;

public interface SpaceBlueprintService
{
    BlueprintSpace createSpace(CreateBlueprintSpaceEntity entity, ConfluenceUser user)
            throws BlueprintIllegalArgumentException;
}
