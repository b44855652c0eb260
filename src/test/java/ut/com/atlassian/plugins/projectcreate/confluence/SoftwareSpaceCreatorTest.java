/*
 * Checks that the software creator accepts only requests from one project template and builds
 * spaces from the software space blueprint. setUp chains the mocks: the user's locale selects an
 * I18NBean, and that bean, the documentation bean and the user are the exact arguments for the
 * stubbed list of create-space web items. When a test stubs that list, the creator can find the
 * web item whose blueprint module key matches the constant, read its content blueprint id and pass
 * a request to SpaceBlueprintService.createSpace. A null result, an empty result or a thrown error
 * from that service is expected to become CreateSpaceFailureException.
 */
package ut.com.atlassian.plugins.projectcreate.confluence;

import com.atlassian.confluence.languages.LocaleManager;
import com.atlassian.confluence.plugins.createcontent.api.exceptions.BlueprintIllegalArgumentException;
import com.atlassian.confluence.plugins.createcontent.api.services.SpaceBlueprintService;
import com.atlassian.confluence.plugins.createcontent.rest.BlueprintWebItemService;
import com.atlassian.confluence.plugins.createcontent.rest.entities.CreateBlueprintSpaceRestEntity;
import com.atlassian.confluence.plugins.createcontent.rest.entities.CreateDialogWebItemEntity;
import com.atlassian.confluence.plugins.createcontent.services.model.BlueprintSpace;
import com.atlassian.confluence.plugins.createcontent.services.model.CreateBlueprintSpaceEntity;
import com.atlassian.confluence.plugins.projectcreate.crud.exception.CreateSpaceFailureException;
import com.atlassian.confluence.plugins.projectcreate.crud.service.SoftwareSpaceCreator;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.util.i18n.DocumentationBean;
import com.atlassian.confluence.util.i18n.DocumentationBeanFactory;
import com.atlassian.confluence.util.i18n.I18NBean;
import com.atlassian.confluence.util.i18n.I18NBeanFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentMatcher;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Matchers.any;
import static org.mockito.Matchers.argThat;
import static org.mockito.Matchers.eq;
import static org.mockito.Matchers.isA;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

public class SoftwareSpaceCreatorTest
{
    SoftwareSpaceCreator spaceCreator;
    @Mock
    ConfluenceUser user;
    String spaceKey = "key";
    String spaceName = "name";
    Map<String, String> context;
    Locale locale;
    @Mock
    SpaceBlueprintService spaceBlueprintService;
    @Mock
    I18NBeanFactory i18NBeanFactory;
    @Mock
    LocaleManager localeManager;
    @Mock
    BlueprintWebItemService blueprintWebItemService;
    @Mock
    DocumentationBeanFactory documentationBeanFactory;
    @Mock
    DocumentationBean documentationBean;
    @Mock
    I18NBean i18NBean;
    CreateDialogWebItemEntity softwareSpaceBP;
    /**
     * Complete module key the creator is expected to look for among the web items; the test that
     * sets any other key expects no space to be created.
     */
    private final static String SOFTWARE_SPACE_BLUEPRINT_KEY = "com.atlassian.confluence.plugins.confluence-software-project:sp-space-blueprint";

    @Before
    public void setUp()
    {
        MockitoAnnotations.initMocks(this);
        // Web item whose blueprint module key and content blueprint id each test fills in; the
        // other constructor fields stay empty.
        softwareSpaceBP = new CreateDialogWebItemEntity("software-space-bp", "", "", "", "");
        this.context = new HashMap<String, String>();
        when(documentationBeanFactory.getDocumentationBean()).thenReturn(documentationBean);
        locale = Locale.ENGLISH;
        // These stubs match only these exact objects, so the web-item lookup in later tests
        // succeeds only if the creator fetches this user's locale and the I18NBean for that
        // locale.
        when(localeManager.getLocale(user)).thenReturn(locale);
        when(i18NBeanFactory.getI18NBean(locale)).thenReturn(i18NBean);
        spaceCreator = new SoftwareSpaceCreator(null, spaceBlueprintService, i18NBeanFactory, localeManager,
                blueprintWebItemService, documentationBeanFactory);
    }

    @Test
    public void testIsHandle()
    {
        // canHandle reads projectTemplateModuleKey from the context, and this value is the one it
        // is expected to accept.
        context.put("projectTemplateModuleKey", "com.pyxis.greenhopper.jira");
        assertTrue(spaceCreator.canHandle(user, spaceKey, spaceName, context));
    }

    @Test
    public void testNotHandle()
    {
        context.put("projectTemplateModuleKey", "abc");
        assertFalse(spaceCreator.canHandle(user, spaceKey, spaceName, context));
    }
    
    @Test
    public void testNotHandleWhenContextIsNull()
    {
        // A null context must give false, not an exception.
        context = null;
        assertFalse(spaceCreator.canHandle(user, spaceKey, spaceName, context));
    }

    @SuppressWarnings ("unchecked")
    @Test
    public void testCreateSpace() throws CreateSpaceFailureException, BlueprintIllegalArgumentException
    {
        // A fresh random id on each run means the verify below passes only if the creator carries
        // this value through.
        UUID blueprintId = UUID.randomUUID();
        softwareSpaceBP.setBlueprintModuleCompleteKey(SOFTWARE_SPACE_BLUEPRINT_KEY);
        softwareSpaceBP.setContentBlueprintId(blueprintId);
        List<CreateDialogWebItemEntity> webItems = Arrays.asList(softwareSpaceBP);
        // Maps the three objects resolved in setUp to a single matching web item.
        when(blueprintWebItemService.getCreateSpaceWebItems(i18NBean, documentationBean, user)).thenReturn(webItems);
        Space space = new Space();
        BlueprintSpace blueprintSpace = new BlueprintSpace(space);
        // any() makes the stub return the blueprint space whatever entity the creator builds, so
        // the test reaches the verify.
        when(spaceBlueprintService.createSpace(any(CreateBlueprintSpaceRestEntity.class), eq(user)))
                .thenReturn(blueprintSpace);
        spaceCreator.createSpace(user, spaceKey, spaceName, context);
        // The matcher asserts inside matches, so a wrong field fails the test with an assertion
        // error rather than a plain no-match. It expects the content blueprint id set above to
        // arrive as the space blueprint id in string form, together with the requested key and
        // name.
        verify(spaceBlueprintService, Mockito.times(1)).createSpace(argThat(
                new ArgumentMatcher<CreateBlueprintSpaceEntity>()
                {
                    @Override
                    public boolean matches(CreateBlueprintSpaceEntity o)
                    {
                        CreateBlueprintSpaceRestEntity entity = (CreateBlueprintSpaceRestEntity) o;
                        assertEquals(blueprintId.toString(), entity.getSpaceBlueprintId());
                        assertEquals(spaceKey, entity.getSpaceKey());
                        assertEquals(spaceName, entity.getName());
                        return true;
                    }
                }), eq(user));
    }
    
    @SuppressWarnings ("unchecked")
    @Test
    public void testBlueprintIDNotFound() throws CreateSpaceFailureException, BlueprintIllegalArgumentException
    {
        // The web-item list is not stubbed in this test, so the mock returns an empty list and no
        // item with the expected key can be found.
        softwareSpaceBP.setBlueprintModuleCompleteKey("abc");
        try
        {
            spaceCreator.createSpace(user, spaceKey, spaceName, context);
        }
        catch (Exception e)
        {
            assertTrue(e instanceof CreateSpaceFailureException);
        }
        // Without a blueprint id, the creator must stop before it calls the blueprint service.
        verify(spaceBlueprintService, Mockito.never()).createSpace(isA(CreateBlueprintSpaceEntity.class), eq(user));
    }

    @SuppressWarnings ("unchecked")
    @Test (expected = CreateSpaceFailureException.class)
    public void testCreateSpaceReturnNull() throws CreateSpaceFailureException, BlueprintIllegalArgumentException
    {
        UUID blueprintId = UUID.randomUUID();
        softwareSpaceBP.setBlueprintModuleCompleteKey(SOFTWARE_SPACE_BLUEPRINT_KEY);
        softwareSpaceBP.setContentBlueprintId(blueprintId);
        List<CreateDialogWebItemEntity> webItems = Arrays.asList(softwareSpaceBP);
        when(blueprintWebItemService.getCreateSpaceWebItems(i18NBean, documentationBean, user)).thenReturn(webItems);
        // A null BlueprintSpace counts as a failure.
        when(spaceBlueprintService.createSpace(any(CreateBlueprintSpaceRestEntity.class), eq(user))).thenReturn(null);
        spaceCreator.createSpace(user, spaceKey, spaceName, context);
    }
    
    @SuppressWarnings ("unchecked")
    @Test (expected = CreateSpaceFailureException.class)
    public void testCreateSpaceReturnNullSpace() throws CreateSpaceFailureException, BlueprintIllegalArgumentException
    {
        UUID blueprintId = UUID.randomUUID();
        softwareSpaceBP.setBlueprintModuleCompleteKey(SOFTWARE_SPACE_BLUEPRINT_KEY);
        softwareSpaceBP.setContentBlueprintId(blueprintId);
        List<CreateDialogWebItemEntity> webItems = Arrays.asList(softwareSpaceBP);
        when(blueprintWebItemService.getCreateSpaceWebItems(i18NBean, documentationBean, user)).thenReturn(webItems);
        // A BlueprintSpace that wraps a null space is treated as a failure too, so the creator
        // must check both the wrapper and its content.
        when(spaceBlueprintService.createSpace(any(CreateBlueprintSpaceRestEntity.class), eq(user))).thenReturn(new BlueprintSpace(null));
        spaceCreator.createSpace(user, spaceKey, spaceName, context);
    }

    @SuppressWarnings ("unchecked")
    @Test (expected = CreateSpaceFailureException.class)
    public void testCreateSpaceFailed() throws CreateSpaceFailureException, BlueprintIllegalArgumentException
    {
        UUID blueprintId = UUID.randomUUID();
        softwareSpaceBP.setBlueprintModuleCompleteKey(SOFTWARE_SPACE_BLUEPRINT_KEY);
        softwareSpaceBP.setContentBlueprintId(blueprintId);
        List<CreateDialogWebItemEntity> webItems = Arrays.asList(softwareSpaceBP);
        when(blueprintWebItemService.getCreateSpaceWebItems(i18NBean, documentationBean, user)).thenReturn(webItems);
        // A runtime error from the service is expected to come out as CreateSpaceFailureException,
        // not as the raw RuntimeException.
        when(spaceBlueprintService.createSpace(any(CreateBlueprintSpaceRestEntity.class), eq(user)))
                .thenThrow(new RuntimeException("error"));
        spaceCreator.createSpace(user, spaceKey, spaceName, context);
    }
}
