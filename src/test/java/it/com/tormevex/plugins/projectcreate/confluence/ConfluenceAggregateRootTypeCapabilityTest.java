/*
 * Runs the shared aggregate-root capability tests inside Confluence, supplying the Confluence way
 * to sign a user in and out on the current thread.
 */
package it.com.tormevex.plugins.projectcreate.confluence;

import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.confluence.user.UserAccessor;
import com.atlassian.plugins.osgi.test.AtlassianPluginsTestRunner;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.api.user.UserProfile;

import it.com.tormevex.plugins.projectcreate.spi.BaseAggregateRootTypeCapabilityTest;

import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;

@RunWith (AtlassianPluginsTestRunner.class)
public class ConfluenceAggregateRootTypeCapabilityTest extends BaseAggregateRootTypeCapabilityTest
{
    private final UserAccessor userAccessor;

    public ConfluenceAggregateRootTypeCapabilityTest(BundleContext bundleContext,
            TransactionTemplate transactionTemplate, UserManager userManager,
            UserAccessor userAccessor)
    {
        super(bundleContext, transactionTemplate, userManager);
        // Kept for login, which needs the Confluence user object rather than the SAL profile it is
        // given.
        this.userAccessor = userAccessor;
    }

    @Override
    protected void login(UserProfile user)
    {
        // Looks the profile up by username and installs the result as the thread's authenticated
        // user; logout clears it again with reset.
        AuthenticatedUserThreadLocal.setUser(userAccessor.getUser(user.getUsername()));
    }

    @Override
    protected void logout()
    {
        AuthenticatedUserThreadLocal.reset();
    }
}
