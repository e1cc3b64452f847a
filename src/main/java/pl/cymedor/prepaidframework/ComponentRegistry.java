/*
 * Holds one shared registry that hands out the framework's manager components, creating each
 * lazily on first request. Each getter reads an implementation class name from configuration under
 * its own key, builds it through ComponentLoader's no-argument path, casts it to the expected
 * interface and caches it in a field, so later calls return the same object. Setters replace a
 * cached instance directly and bypass configuration.
 */
package pl.cymedor.prepaidframework;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.commons.config.ConfigurationFactory;
import pl.cymedor.commons.utils.ComponentLoader;
import pl.cymedor.prepaidframework.api.cdr.ICdrManager;
import pl.cymedor.prepaidframework.api.champ.charging.IChampChargingManager;
import pl.cymedor.prepaidframework.api.charging.IChargingManager;
import pl.cymedor.prepaidframework.api.core.IPrepaidManager;

public final class ComponentRegistry {

	private static Log logger = LogFactory.getLog(ComponentRegistry.class);

	/**
	 * Created when the class is initialised; with the constructor private, every caller shares the
	 * cached fields below.
	 */
	private static final ComponentRegistry INSTANCE = new ComponentRegistry();

	private IChampChargingManager champChargingManager;
	/**
	 * Same interface type, but each field is filled from its own configuration key and cached
	 * separately.
	 */
	private IChargingManager chamConnectivityChargingManager,
			kondorConnectivityChargingManager;
	private IPrepaidManager prepaidManager;
	private ICdrManager cdrManager;

	private ComponentRegistry() {
	}

	public static ComponentRegistry getInstance() {
		return INSTANCE;
	}

	public ICdrManager getCdrManager() {
		// A null field means not yet loaded, or cleared through setCdrManager.
		if (cdrManager == null) {
			String className = ConfigurationFactory.getConfiguration()
					.getString(
							"pl.cymedor.prepaidframework.cdrmanager.class");
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder(
						"Initializing component: ").append(className).toString());
			}
			// If loading fails, ComponentLoader throws before the assignment, so the field stays
			// null and the next call tries again. A class not implementing ICdrManager fails here
			// with ClassCastException.
			this.cdrManager = (ICdrManager) ComponentLoader.getComponent(className);
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder(
						"Returning cached instance of ").append(cdrManager.getClass()).toString());
			}
		}
		return cdrManager;
	}

	public IChargingManager getChamConnectivityChargingManager() {
		if (this.chamConnectivityChargingManager == null) {
			String className = ConfigurationFactory.getConfiguration()
					.getString(
							"pl.cymedor.prepaidframework.kcm.chargingmanager.cham.class");
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder("Initializing component: ").append(className).toString());
			}
			// Reads the cham key; the kondor getter below reads a different key into a field of
			// the same type.
			this.chamConnectivityChargingManager = (IChargingManager) ComponentLoader.getComponent(className);
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder("Returning cached instance of ").append(chamConnectivityChargingManager.getClass()).toString());
			}
		}
		return chamConnectivityChargingManager;
	}

	public IChampChargingManager getChampChargingManager() {
		if (this.champChargingManager == null) {
			// This key lacks the kcm segment used by the two connectivity charging managers.
			String className = ConfigurationFactory.getConfiguration().getString(
							"pl.cymedor.prepaidframework.chargingmanager.class");
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder("Initializing component: ").append(className).toString());
			}
			this.champChargingManager = (IChampChargingManager) ComponentLoader.getComponent(className);
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder("Returning cached instance of ").append(champChargingManager.getClass()).toString());
			}
		}
		return champChargingManager;
	}

	public IChargingManager getKondorConnectivityChargingManager() {
		if (this.kondorConnectivityChargingManager == null) {
			String className = ConfigurationFactory.getConfiguration().getString(
					"pl.cymedor.prepaidframework.kcm.chargingmanager.kondor.class");
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder("Initializing component: ").append(className).toString());
			}
			this.kondorConnectivityChargingManager = (IChargingManager) ComponentLoader.getComponent(className);
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder("Returning cached instance of ").append(kondorConnectivityChargingManager.getClass()).toString());
			}
		}
		return kondorConnectivityChargingManager;
	}

	public IPrepaidManager getPrepaidManager() {
		if (prepaidManager == null) {
			String className = ConfigurationFactory
					.getConfiguration()
					.getString(
							"pl.cymedor.prepaidframework.prepaidmanager.class");
			if (logger.isDebugEnabled()) {
				logger.debug(new StringBuilder(
						"Initializing component: ").append(className)
						.toString());
			}
			// As in every getter here, the configured class needs a no-argument constructor,
			// because the one-argument ComponentLoader overload is used.
			this.prepaidManager = (IPrepaidManager) ComponentLoader.getComponent(className);
		} else {
			if (logger.isDebugEnabled())
				logger.debug(new StringBuilder(
						"Returning cached instance of ").append(prepaidManager.getClass())
						.toString());
		}
		return prepaidManager;
	}


	/**
	 * Overrides what configuration would supply; passing null clears the cache, so the next getter
	 * call reloads from configuration.
	 */
	public void setChamConnectivityChargingManager(IChargingManager chargingManager) {
		this.chamConnectivityChargingManager = chargingManager;
		// Logged without an isDebugEnabled check, so the message string is built even when debug
		// output is off.
		logger.debug(new StringBuilder(
				"Setting cached chamChargingManager to ")
				.append(chargingManager).toString());
	}

	public void setChampChargingManager(IChampChargingManager champChargingManager) {
		// Unlike the other setters, this one writes no debug entry.
		this.champChargingManager = champChargingManager;
	}

	public void setKondorConnectivityChargingManager(
			IChargingManager chargingManager) {
		this.kondorConnectivityChargingManager = chargingManager;
		logger.debug(new StringBuilder(
				"Setting cached kondorConnectivityChargingManager to ")
				.append(chargingManager).toString());
	}

	public void setCdrManager(ICdrManager cdrManager) {
		// Passing null here makes the next getCdrManager call load a fresh instance from
		// configuration.
		this.cdrManager = cdrManager;
		logger.debug(new StringBuilder("Setting cached cdrManager to ")
				.append(cdrManager).toString());
	}
}
