// Stand-in for the host's space service.
package com.atlassian.confluence.api.service.content;

import com.atlassian.confluence.api.model.content.Space;

public interface SpaceService
{
    Space create(Space space, boolean privateSpace);
}
