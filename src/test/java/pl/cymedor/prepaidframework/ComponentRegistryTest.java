/*
 * Checks that the registry singleton creates each of its five managers from a class name under the
 * pl.cymedor.prepaidframework prefix and caches the instance. It also checks that a setter
 * replaces the cached instance, and that a null set makes the next getter read the configuration
 * again. Both tests share REGISTRY and the configuration, so state left by one is visible to the
 * other.
 */
package pl.cymedor.prepaidframework;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

import pl.cymedor.commons.config.ConfigurationException;
import pl.cymedor.commons.config.ConfigurationFactory;
import pl.cymedor.prepaidframework.api.cdr.ICdrManager;
import pl.cymedor.prepaidframework.api.champ.charging.IChampChargingManager;
import pl.cymedor.prepaidframework.api.charging.IChargingManager;
import pl.cymedor.prepaidframework.api.core.IPrepaidManager;

public class ComponentRegistryTest {

	public static class Cdr implements ICdrManager {
	}

	public static class Champ implements IChampChargingManager {
	}

	public static class Cham implements IChargingManager {
	}

	public static class Kondor implements IChargingManager {
	}

	public static class Prepaid implements IPrepaidManager {
	}

	private static final String PREFIX = "pl.cymedor.prepaidframework.";

	private static final ComponentRegistry REGISTRY = ComponentRegistry.getInstance();

	/**
	 * Merges a single key, keeping all other configured entries.
	 */
	private static void configure(String key, String className) {
		Properties props = new Properties();
		props.setProperty(PREFIX + key, className);
		ConfigurationFactory.getConfiguration().putAll(props);
	}

	@Test
	public void gettersLoadConfiguredClassesOnce() {
		configure("cdrmanager.class", Cdr.class.getName());
		configure("chargingmanager.class", Champ.class.getName());
		// CHAM and Kondor both implement IChargingManager but are read from separate keys, so each
		// getter gets its own class.
		configure("kcm.chargingmanager.cham.class", Cham.class.getName());
		configure("kcm.chargingmanager.kondor.class", Kondor.class.getName());
		configure("prepaidmanager.class", Prepaid.class.getName());
		assertTrue(REGISTRY.getCdrManager() instanceof Cdr);
		assertTrue(REGISTRY.getChampChargingManager() instanceof Champ);
		assertTrue(REGISTRY.getChamConnectivityChargingManager() instanceof Cham);
		assertTrue(REGISTRY.getKondorConnectivityChargingManager() instanceof Kondor);
		assertTrue(REGISTRY.getPrepaidManager() instanceof Prepaid);
		// Repeated calls return the same object, showing the first load is cached.
		assertSame(REGISTRY.getCdrManager(), REGISTRY.getCdrManager());
		assertSame(REGISTRY.getChampChargingManager(), REGISTRY.getChampChargingManager());
		assertSame(REGISTRY.getChamConnectivityChargingManager(), REGISTRY.getChamConnectivityChargingManager());
		assertSame(REGISTRY.getKondorConnectivityChargingManager(), REGISTRY.getKondorConnectivityChargingManager());
		assertSame(REGISTRY.getPrepaidManager(), REGISTRY.getPrepaidManager());
	}

	@Test
	public void setterReplacesAndFailedLoadRetries() {
		Cdr own = new Cdr();
		REGISTRY.setCdrManager(own);
		assertSame(own, REGISTRY.getCdrManager());
		// Clearing the cache makes the next getter load from the configuration; without it the
		// instance just set would still be returned.
		REGISTRY.setCdrManager(null);
		configure("cdrmanager.class", "no.such.CdrManager");
		// A failed load caches nothing, so after the key is corrected the getter below tries again
		// and succeeds.
		assertThrows(ConfigurationException.class, () -> REGISTRY.getCdrManager());
		configure("cdrmanager.class", Cdr.class.getName());
		assertTrue(REGISTRY.getCdrManager() instanceof Cdr);
		// A fresh instance comes from the configured class, not the one set earlier.
		assertNotSame(own, REGISTRY.getCdrManager());
	}
}
