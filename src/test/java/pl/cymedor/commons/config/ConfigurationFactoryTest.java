/*
 * Tests the shared configuration from ConfigurationFactory: typed look-ups, defaults, merging with
 * change notification, and handing look-ups to a data source class named in the configuration.
 * Each test reinitializes it from a temp file or an in-memory stream. The tests rely on CONFIG,
 * fetched once at class load, still seeing the values of every later initialize.
 */
package pl.cymedor.commons.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;

public class ConfigurationFactoryTest {

	private static final IConfiguration CONFIG = ConfigurationFactory.getConfiguration();

	/**
	 * Stands for a caller's data source: every look-up reads its map.
	 */
	public static class MapSource implements ConfigurationDataSource {
		/**
		 * Static, so the test body can read and write what the factory-created instance holds; it
		 * is never cleared between tests.
		 */
		static final Map<String, String> DATA = new HashMap<String, String>();

		public String getProperty(String key) {
			return (DATA.get(key));
		}

		public Collection<String> getPropertyList(String key) {
			// Returns the whole value as one element without splitting on semicolons, which is why
			// the look-up at the end of this class expects one item.
			return (DATA.containsKey(key) ? Collections.singletonList(DATA.get(key)) : null);
		}

		public void putAllProperties(Map<String, String> properties) {
			DATA.putAll(properties);
		}

		public Object setProperty(String key, String value) {
			return (DATA.put(key, value));
		}

		public void subscribeForConfigurationChange(String key, ConfigurationChangeListener listener) {
		}
	}

	private static InputStream stream(String text) {
		return (new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
	}

	private static String file(String text) throws IOException {
		File f = File.createTempFile("config", ".properties");
		f.deleteOnExit();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		return (f.getPath());
	}

	@Test
	public void readsTypedValuesFromFile() throws IOException {
		// The list value is split on semicolons into three items, and a key with an empty value
		// still counts as contained.
		ConfigurationFactory.initialize(file("name=alpha\ncount=7\nlist=a;b;c\nempty=\n"));
		assertEquals("alpha", CONFIG.getString("name"));
		assertEquals(7, CONFIG.getInt("count"));
		assertEquals(Arrays.asList("a", "b", "c"), CONFIG.getMulti("list"));
		assertTrue(CONFIG.containsKey("empty"));
		assertFalse(CONFIG.containsKey("missing"));
	}

	@Test
	public void missingAndInvalidValuesFromStream() {
		ConfigurationFactory.initialize(stream("bad=x7\n"));
		assertEquals("x7", CONFIG.getString("bad"));
		assertThrows(ConfigurationException.class, () -> CONFIG.getString("missing"));
		assertThrows(ConfigurationException.class, () -> CONFIG.getInt("missing"));
		assertThrows(ConfigurationException.class, () -> CONFIG.getMulti("missing"));
		// "x7" is not an integer, so the look-up without a default throws, while the same look-up
		// with a default returns that default instead.
		assertThrows(ConfigurationException.class, () -> CONFIG.getInt("bad"));
		assertEquals("default", CONFIG.getString("missing", "default"));
		assertEquals(3, CONFIG.getInt("missing", 3));
		assertEquals(3, CONFIG.getInt("bad", 3));
	}

	@Test
	public void putAllMergesAndNotifiesListenerOnce() throws IOException {
		ConfigurationFactory.initialize(stream("a=1\nb=2\n"));
		List<Set<String>> calls = new ArrayList<Set<String>>();
		// The listener is subscribed to "a" only.
		CONFIG.subscribeForConfigurationChange("a", calls::add);
		Properties props = new Properties();
		props.setProperty("a", "10");
		props.setProperty("c", "3");
		CONFIG.putAll(props);
		// This merge changes only "b", so the "a" listener is not called again and exactly one
		// call is recorded.
		CONFIG.putAll(file("b=20\n"));
		assertEquals(Arrays.asList("10", "20", "3"),
				Arrays.asList(CONFIG.getString("a"), CONFIG.getString("b"), CONFIG.getString("c")));
		assertEquals(1, calls.size());
		// The one call carries every key changed by that merge, "c" as well as the subscribed "a".
		assertEquals(new HashSet<String>(Arrays.asList("a", "c")), calls.get(0));
	}

	@Test
	public void configuredDataSourceServesLookups() {
		// The class key picks the data source, and the remaining entries land in it, as the next
		// assertion shows.
		ConfigurationFactory.initialize(stream("pl.cymedor.commons.config.ConfigurationFactory.class="
				+ MapSource.class.getName() + "\nlist=a;b\n"));
		assertEquals("a;b", MapSource.DATA.get("list"));
		// Written straight into the map rather than through CONFIG, so the look-up after it proves
		// that each read goes to the source.
		MapSource.DATA.put("direct", "5");
		assertEquals(5, CONFIG.getInt("direct"));
		assertEquals(Collections.singletonList("a;b"), CONFIG.getMulti("list"));
	}
}
