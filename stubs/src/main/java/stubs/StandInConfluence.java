// Stand-in for the host: in memory, with the plug-in loaded into an embedded OSGi framework.
package stubs;

import com.atlassian.confluence.api.service.content.SpaceService;
import com.atlassian.confluence.languages.LocaleManager;
import com.atlassian.confluence.plugins.createcontent.api.exceptions.BlueprintIllegalArgumentException;
import com.atlassian.confluence.plugins.createcontent.api.services.SpaceBlueprintService;
import com.atlassian.confluence.plugins.createcontent.rest.BlueprintWebItemService;
import com.atlassian.confluence.plugins.createcontent.rest.entities.CreateDialogWebItemEntity;
import com.atlassian.confluence.plugins.createcontent.services.model.BlueprintSpace;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.user.UserAccessor;
import com.atlassian.confluence.util.i18n.DocumentationBean;
import com.atlassian.confluence.util.i18n.DocumentationBeanFactory;
import com.atlassian.confluence.util.i18n.I18NBean;
import com.atlassian.confluence.util.i18n.I18NBeanFactory;
import com.atlassian.sal.api.transaction.TransactionCallback;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.sal.api.user.UserManager;
import com.tormevex.plugins.projectcreate.spi.AggregateRootTypeCapability;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StandInConfluence
{
    private static final String SOFTWARE_SPACE_BLUEPRINT_KEY =
            "com.atlassian.confluence.plugins.confluence-software-project:sp-space-blueprint";

    private final Map<String, Space> spaces = new HashMap<>();
    private final Map<String, String> blueprints = new HashMap<>();
    private final List<Object> services = new ArrayList<>();
    private final ConfluenceUser admin = new ConfluenceUser()
    {
    };
    private final UserAccessor userAccessor = name -> "admin".equals(name) ? admin : null;
    private final Felix framework;

    public StandInConfluence() throws Exception
    {
        // Only the name admin gets a profile here, whereas SAL's UserManager looks up any existing
        // user.
        UserManager userManager = name -> "admin".equals(name) ? () -> name : null;
        // Runs the callback directly, with no transaction or rollback, unlike SAL's
        // TransactionTemplate.
        TransactionTemplate transactionTemplate = new TransactionTemplate()
        {
            @Override
            public <T> T execute(TransactionCallback<T> action)
            {
                return action.doInTransaction();
            }
        };
        I18NBean i18NBean = new I18NBean()
        {
        };
        DocumentationBean documentationBean = new DocumentationBean()
        {
        };
        // Every user gets English here, whatever their own locale setting is.
        LocaleManager localeManager = user -> Locale.ENGLISH;
        I18NBeanFactory i18NBeanFactory = locale -> i18NBean;
        DocumentationBeanFactory documentationBeanFactory = () -> documentationBean;
        CreateDialogWebItemEntity softwareSpace =
                new CreateDialogWebItemEntity("sp-space-item", "Software project", "", "", "");
        softwareSpace.setBlueprintModuleCompleteKey(SOFTWARE_SPACE_BLUEPRINT_KEY);
        softwareSpace.setContentBlueprintId(UUID.randomUUID());
        // Offers the same single software item to every user, whatever blueprints are installed.
        BlueprintWebItemService blueprintWebItemService = (i18N, documentation, user) -> List.of(softwareSpace);
        // Ignores privateSpace and returns null when no user is signed in or the key is taken.
        // Confluence's SpaceService throws on such failures instead.
        SpaceService spaceService = (space, privateSpace) -> AuthenticatedUserThreadLocal.get() != null
                && store(space.getKey(), space.getName(), "none") != null ? space : null;
        SpaceBlueprintService spaceBlueprintService = (entity, user) ->
        {
            if (!softwareSpace.getContentBlueprintId().toString().equals(entity.getSpaceBlueprintId()))
            {
                throw new BlueprintIllegalArgumentException("Unknown space blueprint " + entity.getSpaceBlueprintId());
            }
            if (user == null)
            {
                throw new IllegalStateException("No user is signed in");
            }
            Space space = store(entity.getSpaceKey(), entity.getName(), SOFTWARE_SPACE_BLUEPRINT_KEY);
            if (space == null)
            {
                throw new IllegalStateException("Space key " + entity.getSpaceKey() + " is taken");
            }
            return new BlueprintSpace(space);
        };
        framework = new Felix(Map.of("org.osgi.framework.storage", Files.createTempDirectory("felix").toString()));
        framework.start();
        services.addAll(List.of(framework.getBundleContext(), userAccessor, userManager, transactionTemplate,
                localeManager, i18NBeanFactory, documentationBeanFactory, blueprintWebItemService, spaceService,
                spaceBlueprintService));
        NodeList components = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(StandInConfluence.class.getResourceAsStream("/atlassian-plugin.xml"))
                .getElementsByTagName("component");
        for (int i = 0; i < components.getLength(); i++)
        {
            Element component = (Element) components.item(i);
            Constructor<?> constructor = Class.forName(component.getAttribute("class")).getConstructors()[0];
            Object instance = constructor.newInstance(argumentsFor(constructor));
            services.add(instance);
            if ("true".equals(component.getAttribute("public")))
            {
                framework.getBundleContext().registerService(
                        component.getElementsByTagName("interface").item(0).getTextContent().trim(), instance, null);
            }
        }
    }

    public Object[] argumentsFor(Executable executable)
    {
        return Arrays.stream(executable.getParameterTypes()).map(type -> services.stream().filter(type::isInstance)
                .findFirst().orElseThrow(() -> new IllegalStateException("No host service is a " + type.getName())))
                .toArray();
    }

    public void stop() throws BundleException
    {
        framework.stop();
    }

    private synchronized Space store(String key, String name, String blueprint)
    {
        if (spaces.containsKey(key))
        {
            return null;
        }
        Space space = new Space();
        space.setKey(key);
        space.setName(name);
        spaces.put(key, space);
        blueprints.put(key, blueprint);
        return space;
    }

    public static void main(String[] args) throws Exception
    {
        StandInConfluence host = new StandInConfluence();
        BundleContext bundleContext = host.framework.getBundleContext();
        AggregateRootTypeCapability capability = bundleContext
                .getService(bundleContext.getServiceReference(AggregateRootTypeCapability.class));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine())
        {
            String[] fields = in.nextLine().split(",", 4);
            if (fields.length < 3)
            {
                System.out.println("not created: expected user,KEY,Name[,projectTemplateModuleKey]");
                continue;
            }
            Map<String, String> context = new HashMap<>();
            if (fields.length > 3)
            {
                context.put("projectTemplateModuleKey", fields[3]);
            }
            AuthenticatedUserThreadLocal.setUser(host.userAccessor.getUser(fields[0]));
            try
            {
                String key = capability.create(fields[1], fields[2], context);
                System.out.println("created " + key + ": '" + host.spaces.get(key).getName() + "', blueprint "
                        + host.blueprints.get(key));
            }
            catch (Exception e)
            {
                System.out.println("not created: " + e.getMessage());
            }
            finally
            {
                AuthenticatedUserThreadLocal.reset();
            }
        }
        host.stop();
    }
}
