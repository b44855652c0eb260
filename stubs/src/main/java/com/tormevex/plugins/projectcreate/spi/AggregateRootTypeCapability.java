// Stand-in for the project-creation SPI's capability to create a project's aggregate root.
package com.tormevex.plugins.projectcreate.spi;

import java.util.Map;

public interface AggregateRootTypeCapability
{
    String create(String key, String name, Map<String, String> context) throws Exception;
}
