/*
 * Chains SpaceCreator instances, with list order as priority. Callers must therefore place any
 * catch-all creator last, or the creators after it are never reached.
 */
package com.atlassian.confluence.plugins.projectcreate.crud.service;

import com.atlassian.confluence.api.model.content.Space;
import com.atlassian.confluence.plugins.projectcreate.crud.exception.CreateSpaceFailureException;
import com.atlassian.confluence.user.ConfluenceUser;

import java.util.List;
import java.util.Map;

/**
 * Hands each request to the first of its creators that can handle it.
 */
public class CompositeSpaceCreator implements SpaceCreator
{
    private final List<SpaceCreator> spaceCreators;

    public CompositeSpaceCreator(List<SpaceCreator> spaceCreators)
    {
        // The list is kept as passed in, not copied, so later changes to it change the chain.
        this.spaceCreators = spaceCreators;
    }

    @Override
    public boolean canHandle(ConfluenceUser user, String spaceKey, String spaceName, Map<String, String> context)
    {
        // True if any member accepts; an empty list gives false.
        return spaceCreators.stream().anyMatch(creator -> creator.canHandle(user, spaceKey, spaceName, context));
    }

    @Override
    public Space createSpace(ConfluenceUser user, String spaceKey, String spaceName, Map<String, String> context)
            throws CreateSpaceFailureException
    {
        for (SpaceCreator spaceCreator : spaceCreators)
        {
            if (spaceCreator.canHandle(user, spaceKey, spaceName, context))
            {
                // Only the first accepting creator runs. Its exception propagates unchanged, and
                // later creators are not tried as a fallback.
                return spaceCreator.createSpace(user, spaceKey, spaceName, context);
            }
        }
        // Reached with an empty list or when no member accepts. It cannot happen while
        // DefaultSpaceCreator, which accepts everything, is a member.
        throw new CreateSpaceFailureException("No space creator handles space " + spaceKey);
    }
}
