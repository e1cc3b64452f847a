/*
 * Process-wide configuration store: one instance answers typed lookups by delegating to a
 * replaceable data source, which starts as an in-memory Properties store. The static initialize
 * methods read a file or stream, swap in the data source named by its CONFIGURATION_CLASS_KEY
 * entry (or a fresh in-memory one) and then copy every entry read into it. The putAll methods
 * merge entries into the current source without swapping it. The in-memory source calls each
 * listener subscribed to a changed key once per write.
 */
package pl.cymedor.commons.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.commons.utils.ComponentLoader;

public final class ConfigurationFactory implements IConfiguration {

	/**
	 * Resolves to "pl.cymedor.commons.config.ConfigurationFactory.class", the data source's class name.
	 */
	private static final String CONFIGURATION_CLASS_KEY = ConfigurationFactory.class.getName() + ".class";

	private static Log logger = LogFactory.getLog(ConfigurationFactory.class);

	/**
	 * Every lookup reads this field and initialize replaces it, so entries held only by the
	 * previous source are no longer visible.
	 */
	private ConfigurationDataSource configIni;

	private ConfigurationFactory() {
		configIni = new DefaultDataSource();
		if (logger.isDebugEnabled()) {
			logger.debug("ConfigurationFactory instance created.");
		}
	}

	/**
	 * Returns Configuration Factory instance.
	 * 
	 * @return instance of ConfigurationFactory.
	 */
	public static IConfiguration getConfiguration() {
		return INSTANCE;
	}

	@Override
	public boolean containsKey(String id) {
		if (configIni.getProperty(id) != null) {
			return (true);
		}
		return (false);
	};

	@Override
	public int getInt(String id, int aDefaultVal) {

		String val = configIni.getProperty(id);

		// A missing key and an unparsable value both yield aDefaultVal and differ only in the
		// warning. For example, "12" gives 12, while "12a", or "5 " with a trailing space that
		// Properties.load keeps, gives the default.
		if (val == null) {
			logger.warn("No value found for key: " + id + ", default value returned.");
			return (aDefaultVal);
		}

		try {
			return (Integer.parseInt(val));
		} catch (NumberFormatException ex) {
			logger.warn("Invalid data format in value for key: " + id + ", default value used: " + aDefaultVal);
			return (aDefaultVal);
		}

	}

	@Override
	public int getInt(String id) throws ConfigurationException {

		String val = configIni.getProperty(id);

		// Unlike the defaulting overload, both a missing and a non-numeric value throw
		// ConfigurationException.
		if (val == null) {
			logger.error("No value found for key: " + id);
			throw new ConfigurationException("Key: " + id + " not found in configuration");
		}

		try {
			return (Integer.parseInt(val));
		} catch (NumberFormatException ex) {
			logger.error("Invalid data format in value for key: " + id);
			throw new ConfigurationException("Invalid data format in value for key: " + id);
		}

	}

	@Override
	public Collection<String> getMulti(String id) throws ConfigurationException {

		Collection<String> val = configIni.getPropertyList(id);

		// Only a missing key throws. With the in-memory source an empty value still yields a list,
		// holding one empty string.
		if (val == null) {
			logger.error("Key: " + id + " not found in configuration");
			throw new ConfigurationException("Key: " + id + " not found in configuration");
		}

		return (val);
	}

	@Override
	public String getString(String id, String defaultValue) {

		String val = configIni.getProperty(id);

		if (val == null) {
			logger.warn("Key: " + id + " not found in configuration, default value used: " + defaultValue);
			return(defaultValue);
		}

		return (val);

	}

	@Override
	public String getString(String id) throws ConfigurationException {

		String val = configIni.getProperty(id);

		if (val == null) {
			logger.error("Key: " + id + " not found in configuration");
			throw new ConfigurationException("Key: " + id + " not found in configuration");
		}

		return (val);

	}

	/**
	 * Reinitializes the configuration data source and loads the given properties into it.
	 * 
	 * @param fileName
	 *            name of the file containing configuration properties.
	 * @throws ConfigurationException
	 *             when the file cannot be read or instance of configuration cannot be instantiated.
	 */
	public synchronized static void initialize(String fileName) throws ConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("Changing configuration, from file.");
		}
		// A missing or unreadable file raises ConfigurationException and keeps the current source.
		Properties config;
		try (FileInputStream in = new FileInputStream(new File(fileName))) {
			config = loadConfiguration(in);
		} catch (IOException exc) {
			logger.error("Unable to initialize configuration from file: " + fileName);
			throw new ConfigurationException("Unable to initialize configuration from file: "
					+ exc.getLocalizedMessage());
		}
		// The source class is read from the same file, so a file can choose its own storage
		// backend; the entry is also copied into that backend along with the rest.
		String componentClass = config.getProperty(CONFIGURATION_CLASS_KEY);

		// The new source starts empty and receives the file's entries only in the next step.
		initializeDataSource(componentClass);
		INSTANCE.putAll(config);
	}

	/**
	 * Reinitializes the configuration data source and loads the given properties into it.
	 * 
	 * @param iStream
	 *            input stream containing configuration properties.
	 * @throws ConfigurationException
	 *             when instance of configuration cannot be instantiated.
	 */
	public synchronized static void initialize(InputStream iStream) throws ConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug("Changing configuration, from input stream.");
		}
		// The stream is read but not closed here, so the caller keeps ownership of it.
		try {
			Properties config = loadConfiguration(iStream);
			String componentClass = config.getProperty(CONFIGURATION_CLASS_KEY);
			initializeDataSource(componentClass);
			INSTANCE.putAll(config);
		} catch (IOException exc) {
			logger.error("Unable to initialize configuration from source: " + iStream);
			throw new ConfigurationException("Unable to initialize configuration from source: "
					+ exc.getLocalizedMessage());
		}
	}

	@Override
	public synchronized void putAll(String fileName) {
		if (logger.isDebugEnabled()) {
			logger.debug("Loading configuration from file: " + fileName);
		}
		// Unlike initialize, a missing or unreadable file does not throw: loadConfiguration logs
		// and returns empty properties. Nothing is merged, and no listener fires for the empty key
		// set.
		putAll(configIni, loadConfiguration(fileName));
	}

	@Override
	public synchronized void putAll(Properties props) {
		if (logger.isDebugEnabled()) {
			logger.debug("Loading configuration from properties: " + props);
		}
		putAll(configIni, props);
	}

	private static void initializeDataSource(String componentClassName) throws ConfigurationException {
		if (componentClassName != null) {        // Database or other kind of data source.
			// The named class has to yield a ConfigurationDataSource, otherwise this cast throws
			// ClassCastException.
			INSTANCE.setConfig((ConfigurationDataSource) ComponentLoader.getComponent(componentClassName));
		} else {
			logger.debug("Using file-based configuration");
			INSTANCE.setConfig(new DefaultDataSource());
		}
	}

	private static Properties loadConfiguration(String fileName) {
		try (FileInputStream in = new FileInputStream(new File(fileName))) {
			return loadConfiguration(in);
		} catch (FileNotFoundException exc) {
			logger.error("IConfiguration file not found: " + fileName);
		} catch (IOException exc) {
			logger.error("Error while reading configuration file: " + fileName);
		}
		return new Properties();
	}

	private static Properties loadConfiguration(InputStream iStream) throws IOException {
		Properties config = new Properties();
		config.load(iStream);
		return config;
	}

	private static void putAll(ConfigurationDataSource target, Map props) {
		// Turns any Map, including Properties with Object keys and values, into the String map
		// that the data source takes. Keys go through String.valueOf and values through toString,
		// so an Integer 5 becomes "5".
		Map<String, String> m = new HashMap<String, String>(props.size());
		for (Iterator it = props.keySet().iterator(); it.hasNext();) {
			Object k = it.next();
			Object v = props.get(k);
			String sv = (v != null) ? v.toString() : null;
			m.put(String.valueOf(k), sv);
		}
		target.putAllProperties(m);
	}
	/**
	 * Sets configuration source.
	 * 
	 * @param config
	 *            source of configuration
	 */
	private void setConfig(ConfigurationDataSource config) {
		this.configIni = config;
	}

	/**
	 * Default class for configuration data - based on properties file.
	 */
	private static class DefaultDataSource implements ConfigurationDataSource {

		private Properties data;
		/**
		 * Listener sets are kept per key. Being HashSets, they make a repeated subscription of the
		 * same listener to the same key a no-op.
		 */
		private Map<String, Set<ConfigurationChangeListener>> changeListeners;

		/**
		 * Constructs an empty configuration data source.
		 */
		public DefaultDataSource() {
			data = new Properties();
			changeListeners = new HashMap<String, Set<ConfigurationChangeListener>>();
		}

		@Override
		public String getProperty(String key) {
			return (data.getProperty(key));
		}
		
		@Override
		public Collection<String> getPropertyList(String key) {
			String val = this.getProperty(key);
			if (val != null) {
				// String.split drops trailing empty items, so "a;b;" gives [a, b]. The list comes
				// from Arrays.asList and is fixed-size.
				return Arrays.asList(val.split(";"));
			}
			return null;
		}

		@Override
		public void putAllProperties(Map<String, String> properties) {
			data.putAll(properties);
			// Listeners run after the values are stored, so reads made inside configurationChanged
			// see the new values.
			notifyListeners(properties.keySet());
		}
		
		@Override
		public Object setProperty(String key, String value) {
			Object o = data.setProperty(key, value);
			Set<String> s = new HashSet<String>();
			s.add(key);
			notifyListeners(s);
			return o;
		}
		
		@Override
		public synchronized void subscribeForConfigurationChange(String key, ConfigurationChangeListener listener) {
			Set<ConfigurationChangeListener> l = changeListeners.get(key);
			boolean add = false;
			if (l == null) {
				add = true;
				l = new HashSet<ConfigurationChangeListener>();
			}
			l.add(listener);
			if (add) {	// this key has not subscriber yet
				changeListeners.put(key, l);
			}
		}

		/**
		 * Notifies all interested listeners that one or more configuration has been changed.
		 * @param keys  IDs of configuration entries that have been changed.
		 */
		private synchronized void notifyListeners(Set<String> keys) {
			// need to have each listener notified only once even it is subscribed for multiple configuration keys
			Set<ConfigurationChangeListener> toBeNotified = new HashSet<ConfigurationChangeListener>();
			// A listener registered on both "a" and "b" is collected once when {a, b, c} changes,
			// and it receives the whole set {a, b, c}, not only its own keys.
			for (Iterator<String>it = keys.iterator(); it.hasNext();) {
				Set<ConfigurationChangeListener> l = changeListeners.get(it.next());
				if (l != null) {
					toBeNotified.addAll(l);
				}
			}
			// Callbacks run synchronously on the writing thread while this object's lock is held.
			for (Iterator<ConfigurationChangeListener>it = toBeNotified.iterator(); it.hasNext();) {
				it.next().configurationChanged(keys);
			}
		}
	}

	/**
	 * This field is declared after logger because static fields initialize in textual order and
	 * the constructor logs; placed above logger, it would meet a null logger.
	 */
	private static final ConfigurationFactory INSTANCE = new ConfigurationFactory();
	
	@Override
	public void subscribeForConfigurationChange(String key,
			ConfigurationChangeListener listener) {
		// Subscriptions are held by the current data source only, so a later initialize that
		// replaces the source leaves them behind.
		configIni.subscribeForConfigurationChange(key, listener);
	}

}
