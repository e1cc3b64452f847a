/*
 * Storage backend that ConfigurationFactory sends every read, write and change subscription to; an
 * implementation can be chosen by class name in the configuration file.
 */
package pl.cymedor.commons.config;

import java.util.Collection;
import java.util.Map;

public interface ConfigurationDataSource {

	String getProperty(String key);

	Collection<String> getPropertyList(String key);

	void  putAllProperties(Map<String, String> properties);

	Object setProperty(String key, String value);
	/**
	 * Subscribe for changes in configuration.
	 */
	void subscribeForConfigurationChange(String key, ConfigurationChangeListener listener);
	
}
