/*
 * Checks that the default creator returns what SpaceService.create gives back, and that it turns a
 * null result into CreateSpaceFailureException. The service is a mock stubbed for any Space with
 * false as the second argument, so only calls that pass that flag get the stubbed answer.
 */
package ut.com.atlassian.plugins.projectcreate.confluence;

import com.atlassian.confluence.api.model.content.Space;
import com.atlassian.confluence.api.service.content.SpaceService;
import com.atlassian.confluence.plugins.projectcreate.crud.exception.CreateSpaceFailureException;
import com.atlassian.confluence.plugins.projectcreate.crud.service.DefaultSpaceCreator;
import com.atlassian.confluence.user.ConfluenceUser;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.mockito.Mock;
import org.mockito.MockitoAnnotations;

import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.any;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

public class DefaultSpaceCreatorTest
{
    DefaultSpaceCreator spaceCreator;
    @Mock
    ConfluenceUser user;
    String spaceKey = "key";
    String spaceName = "name";
    Map<String, String> context;
    @Mock
    SpaceService spaceService;
    
    @Before
    public void setUp()
    {
        MockitoAnnotations.initMocks(this);
        this.context = new HashMap<String, String>();
        spaceCreator = new DefaultSpaceCreator(spaceService);
    }

    @Test
    public void testCreateSpace() throws CreateSpaceFailureException
    {
        Space space = mock(Space.class);
        // The mock space is expected back unchanged as the method's result.
        when(spaceService.create(any(Space.class), eq(false))).thenReturn(space);
        Space result = spaceCreator.createSpace(user, spaceKey, spaceName, context);
        assertEquals(space, result);
        
    }
    
    @Test (expected = CreateSpaceFailureException.class)
    public void testCreateSpaceFailed() throws CreateSpaceFailureException
    {
        // A null from the service is the failure signal, and createSpace must throw rather than
        // return null.
        when(spaceService.create(any(Space.class), eq(false))).thenReturn(null);
        spaceCreator.createSpace(user, spaceKey, spaceName, context);
    }

}
