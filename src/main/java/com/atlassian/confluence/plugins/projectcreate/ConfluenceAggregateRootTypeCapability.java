/*
 * Serves the project-creation SPI by building a space for the user signed in on the calling
 * thread. A composite creator tries the software-blueprint creator first and falls back to a blank
 * space. Only the created space's key is returned, and failures surface as
 * CreateSpaceFailureException.
 */
package com.atlassian.confluence.plugins.projectcreate;

import com.atlassian.confluence.plugins.projectcreate.crud.exception.CreateSpaceFailureException;
import com.atlassian.confluence.plugins.projectcreate.crud.service.CompositeSpaceCreator;
import com.atlassian.confluence.plugins.projectcreate.crud.service.DefaultSpaceCreator;
import com.atlassian.confluence.plugins.projectcreate.crud.service.SoftwareSpaceCreator;
import com.atlassian.confluence.plugins.projectcreate.crud.service.SpaceCreator;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.tormevex.plugins.projectcreate.spi.AggregateRootTypeCapability;

import java.util.Arrays;
import java.util.Map;

/**
 * Creates a new project's space as the current user.
 */
public class ConfluenceAggregateRootTypeCapability implements AggregateRootTypeCapability
{
    private final SpaceCreator spaceCreator;

    public ConfluenceAggregateRootTypeCapability(DefaultSpaceCreator defaultSpaceCreator,
            SoftwareSpaceCreator softwareSpaceCreator)
    {
        // The default creator handles every request, so it comes last.
        this.spaceCreator = new CompositeSpaceCreator(Arrays.asList(softwareSpaceCreator, defaultSpaceCreator));
    }

    @Override
    public String create(String key, String name, Map<String, String> context) throws CreateSpaceFailureException
    {
        // The user is read from the calling thread, so create must run on the thread that carries
        // the signed-in user. The key returned is the one on the created space.
        return spaceCreator.createSpace(AuthenticatedUserThreadLocal.get(), key, name, context).getKey();
    }
}
