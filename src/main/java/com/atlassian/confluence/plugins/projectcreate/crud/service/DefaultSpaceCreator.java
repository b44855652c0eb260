/*
 * Fallback creator that accepts every request and creates a non-private space with just the given
 * key and name through SpaceService. The user and context arguments are not passed on.
 */
package com.atlassian.confluence.plugins.projectcreate.crud.service;

import com.atlassian.confluence.api.model.content.Space;
import com.atlassian.confluence.api.service.content.SpaceService;
import com.atlassian.confluence.plugins.projectcreate.crud.exception.CreateSpaceFailureException;
import com.atlassian.confluence.user.ConfluenceUser;

import java.util.Map;

/**
 * Creates a blank space for any project.
 */
public class DefaultSpaceCreator implements SpaceCreator
{
    private final SpaceService spaceService;

    public DefaultSpaceCreator(SpaceService spaceService)
    {
        this.spaceService = spaceService;
    }

    @Override
    public boolean canHandle(ConfluenceUser user, String spaceKey, String spaceName, Map<String, String> context)
    {
        return true;
    }

    @Override
    public Space createSpace(ConfluenceUser user, String spaceKey, String spaceName, Map<String, String> context)
            throws CreateSpaceFailureException
    {
        // The space is created from a new key-and-name model with no other settings.
        Space space = spaceService.create(new Space(spaceKey, spaceName), false);
        // A null result becomes the checked failure, so callers never receive null. Exceptions
        // thrown by the service pass through as they are.
        if (space == null)
        {
            throw new CreateSpaceFailureException("Space " + spaceKey + " was not created");
        }
        return space;
    }
}
