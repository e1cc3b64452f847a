package pl.cymedor.commons.config;

import java.util.Set;

/**
 * With the default data source, each listener is called once per update with every changed key,
 * including keys it never subscribed for.
 */
public interface ConfigurationChangeListener {
	/**
	 * Notifies listeners that one or more values in configuration have been
	 * changed. As listeners may be interested in only one or more changes in
	 * configuration, changed configuration is provided in set of keys changed.
	 * 
	 * @param keys Set of IDs of keys in configuration that have been changed.
	 */
	void configurationChanged(Set<String> keys);
}
