/*
 * Checks that ComponentLoader creates an instance from a class name, through either the
 * no-argument constructor or one matching given parameter types and arguments, and that it reports
 * every failure as ConfigurationException.
 */
package pl.cymedor.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pl.cymedor.commons.config.ConfigurationException;

public class ComponentLoaderTest {

	public static class Plain {
	}

	public static class Named {
		final String name;

		public Named(String name) {
			this.name = name;
		}
	}

	public static class Failing {
		public Failing(String reason) {
			throw new IllegalStateException(reason);
		}
	}

	@Test
	public void createsComponents() {
		assertTrue(ComponentLoader.getComponent(Plain.class.getName()) instanceof Plain);
		Named named = (Named) ComponentLoader.getComponent(Named.class.getName(), new Class[] { String.class },
				new Object[] { "x" });
		assertEquals("x", named.name);
	}

	@Test
	public void failuresBecomeConfigurationException() {
		final Class[] stringArg = { String.class };
		final Object[] args = { "x" };
		// The four failures are an unknown class name, Named with no no-argument constructor,
		// Plain with no String constructor, and a constructor that throws.
		assertThrows(ConfigurationException.class, () -> ComponentLoader.getComponent("no.such.Component"));
		assertThrows(ConfigurationException.class, () -> ComponentLoader.getComponent(Named.class.getName()));
		assertThrows(ConfigurationException.class,
				() -> ComponentLoader.getComponent(Plain.class.getName(), stringArg, args));
		assertThrows(ConfigurationException.class,
				() -> ComponentLoader.getComponent(Failing.class.getName(), stringArg, args));
	}
}
