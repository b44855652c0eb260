// Stand-in for the blueprint plug-in's created space.
package com.atlassian.confluence.plugins.createcontent.services.model;

import com.atlassian.confluence.spaces.Space;

public class BlueprintSpace
{
    private final Space space;

    public BlueprintSpace(Space space)
    {
        this.space = space;
    }

    public Space getSpace()
    {
        return space;
    }
}
