// Stand-in for the plug-in test runner: builds the test from the stand-in host's objects.
package com.atlassian.plugins.osgi.test;

import java.lang.reflect.Constructor;
import java.util.List;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;
import org.osgi.framework.BundleException;

import stubs.StandInConfluence;

public class AtlassianPluginsTestRunner extends BlockJUnit4ClassRunner
{
    private StandInConfluence host;

    public AtlassianPluginsTestRunner(Class<?> testClass) throws InitializationError
    {
        super(testClass);
    }

    /**
     * Left empty so test classes may take constructor arguments, which JUnit's
     * BlockJUnit4ClassRunner rejects; createTest supplies them from the host's services.
     */
    @Override
    protected void validateZeroArgConstructor(List<Throwable> errors)
    {
    }

    @Override
    protected Object createTest() throws Exception
    {
        if (host == null)
        {
            host = new StandInConfluence();
        }
        Constructor<?> constructor = getTestClass().getOnlyConstructor();
        return constructor.newInstance(host.argumentsFor(constructor));
    }

    @Override
    public void run(RunNotifier notifier)
    {
        try
        {
            super.run(notifier);
            if (host != null)
            {
                host.stop();
            }
        }
        catch (BundleException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
