/*
 * Read and load API for application settings, implemented by the ConfigurationFactory singleton:
 * getters given a default fall back with a warning, getters without one throw
 * ConfigurationException, and putAll merges entries into the current store.
 */
package pl.cymedor.commons.config;

import java.util.Collection;
import java.util.Properties;

public interface IConfiguration {
	
	public abstract boolean containsKey(String id);

	public abstract int getInt(String id, int defaultValue);

	public abstract int getInt(String id) throws ConfigurationException;
	
	public abstract Collection<String> getMulti(String id) throws ConfigurationException;

	public abstract String getString(String id, String defaultValue);

	public abstract String getString(String id) throws ConfigurationException;

	public void putAll(String fileName);

	public void putAll(Properties props);

	/**
	 * Subscribe for changes in configuration.
	 */
	public void subscribeForConfigurationChange(String key, ConfigurationChangeListener listener);
	
}
