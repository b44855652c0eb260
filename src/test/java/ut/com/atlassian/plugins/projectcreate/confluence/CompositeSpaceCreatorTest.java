/*
 * Checks that the composite creator hands a request to a delegate that accepts it, and that it
 * fails when none does. Each test builds a one-element delegate list from a mocked creator with a
 * stubbed canHandle answer, then calls createSpace with the same user, key, name and context.
 */
package ut.com.atlassian.plugins.projectcreate.confluence;

import com.atlassian.confluence.plugins.projectcreate.crud.exception.CreateSpaceFailureException;
import com.atlassian.confluence.plugins.projectcreate.crud.service.CompositeSpaceCreator;
import com.atlassian.confluence.plugins.projectcreate.crud.service.DefaultSpaceCreator;
import com.atlassian.confluence.plugins.projectcreate.crud.service.SpaceCreator;
import com.atlassian.confluence.user.ConfluenceUser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.mockito.Mock;
import org.mockito.MockitoAnnotations;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

public class CompositeSpaceCreatorTest
{
    CompositeSpaceCreator spaceCreator;
    @Mock
    ConfluenceUser user;
    String spaceKey = "key";
    String spaceName = "name";
    /**
     * One empty map serves both the stubbing and the call; the stubs match arguments by equality,
     * so this map must be what reaches canHandle.
     */
    Map<String, String> context = new HashMap<String, String>();

    @Before
    public void setUp()
    {
        MockitoAnnotations.initMocks(this);
    }

    @Test
    public void testCreateSpace() throws CreateSpaceFailureException
    {
        SpaceCreator mockCreator = mock(DefaultSpaceCreator.class);
        when(mockCreator.canHandle(user, spaceKey, spaceName, context)).thenReturn(true);
        List<SpaceCreator> spaceCreators = Arrays.asList(mockCreator);
        spaceCreator = new CompositeSpaceCreator(spaceCreators);
        spaceCreator.createSpace(user, spaceKey, spaceName, context);
        // The delegate answered true, so the composite is expected to forward the exact same
        // arguments to it once.
        verify(mockCreator, times(1)).createSpace(user, spaceKey, spaceName, context);
    }

    @Test (expected = CreateSpaceFailureException.class)
    public void testNoCreator() throws CreateSpaceFailureException
    {
        SpaceCreator mockCreator = mock(DefaultSpaceCreator.class);
        // The only delegate refuses, so no creator is left and createSpace must throw
        // CreateSpaceFailureException for the test to pass.
        when(mockCreator.canHandle(user, spaceKey, spaceName, context)).thenReturn(false);
        List<SpaceCreator> spaceCreators = Arrays.asList(mockCreator);
        spaceCreator = new CompositeSpaceCreator(spaceCreators);
        spaceCreator.createSpace(user, spaceKey, spaceName, context);
    }
}
