/*
 * Contract for one way of creating a space. CompositeSpaceCreator asks canHandle first and calls
 * createSpace only when it returns true. The shown implementations report failure by throwing,
 * never by returning null.
 */
package com.atlassian.confluence.plugins.projectcreate.crud.service;

import com.atlassian.confluence.api.model.content.Space;
import com.atlassian.confluence.plugins.projectcreate.crud.exception.CreateSpaceFailureException;
import com.atlassian.confluence.user.ConfluenceUser;

import java.util.Map;

public interface SpaceCreator
{
    boolean canHandle(ConfluenceUser user, String spaceKey, String spaceName, Map<String, String> context);

    Space createSpace(ConfluenceUser user, String spaceKey, String spaceName, Map<String, String> context)
            throws CreateSpaceFailureException;
}
