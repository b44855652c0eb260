// Stand-in for the project-creation SPI's test kit: checks each capability the plug-in exports.
package it.com.tormevex.plugins.projectcreate.spi;

import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.api.user.UserProfile;
import com.tormevex.plugins.projectcreate.spi.AggregateRootTypeCapability;

import java.util.Collection;
import java.util.HashMap;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public abstract class BaseAggregateRootTypeCapabilityTest
{
    private final BundleContext bundleContext;
    private final TransactionTemplate transactionTemplate;
    private final UserManager userManager;

    protected BaseAggregateRootTypeCapabilityTest(BundleContext bundleContext,
            TransactionTemplate transactionTemplate, UserManager userManager)
    {
        this.bundleContext = bundleContext;
        this.transactionTemplate = transactionTemplate;
        this.userManager = userManager;
    }

    protected abstract void login(UserProfile user);

    protected abstract void logout();

    @Test
    public void testCreateAggregateRoot() throws Exception
    {
        Collection<ServiceReference<AggregateRootTypeCapability>> references = bundleContext
                .getServiceReferences(AggregateRootTypeCapability.class, null);
        assertFalse(references.isEmpty());
        login(userManager.getUserProfile("admin"));
        try
        {
            for (ServiceReference<AggregateRootTypeCapability> reference : references)
            {
                AggregateRootTypeCapability capability = bundleContext.getService(reference);
                String key = "T" + System.nanoTime();
                assertEquals(key, transactionTemplate.execute(() -> create(capability, key)));
                assertNull("a second create with the same key must fail",
                        transactionTemplate.execute(() -> create(capability, key)));
            }
        }
        finally
        {
            logout();
        }
    }

    private String create(AggregateRootTypeCapability capability, String key)
    {
        try
        {
            return capability.create(key, "Root " + key, new HashMap<>());
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
