/*
 * Creates objects by reflection from a fully qualified class name, either through the no-argument
 * path or through a public constructor matched by parameter types. Both overloads meet in the
 * three-argument method, which turns each reflection failure into a logged error plus a
 * ConfigurationException carrying only a text message. Because the one-argument overload declares
 * no throws clause yet calls the throwing one, ConfigurationException must be unchecked.
 */
package pl.cymedor.commons.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.commons.config.ConfigurationException;

/**
 * Klasa asemblera komponentow.
 * 
 */

public class ComponentLoader {

	private static Log logger = LogFactory.getLog(ComponentLoader.class);

	/**
	 * Uzyskanie nowej instancji komponentu BEZ parametrow
	 * 
	 * @param className
	 *            nazwa klasy komponentu
	 * @return referencja do nowej instancji komponentu
	 */
	public static Object getComponent(String className) {
		// Null paramClasses selects the no-argument branch below.
		return getComponent(className, null, null);
	}

	/**
	 * Uzyskanie nowej instancji komponentu z parametrami
	 * 
	 * @param className
	 *            nazwa klasy komponentu
	 * @param paramClasses
	 *            parametry konstruktora
	 * @param params
	 *            parametry konstruktora
	 * @return referencja do nowej instancji komponentu
	 * @throws ConfigurationException
	 */
	public static Object getComponent(String className, Class[] paramClasses,
			Object[] params) throws ConfigurationException {
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuilder("Creating new component: ").append(
					className).toString());
		}
		try {
			Class cl = Class.forName(className);
			// The branch depends on paramClasses alone: paramClasses {String.class} with params
			// {"x"} finds the public constructor taking one String and calls it with "x".
			// getConstructor sees only public constructors, so a matching non-public one ends in
			// NoSuchMethodException.
			if (paramClasses != null) {
				Constructor con = cl.getConstructor(paramClasses);
				return con.newInstance(params);
			} else {
				// Class.newInstance reports a missing no-argument constructor as
				// InstantiationException and an inaccessible one as IllegalAccessException.
				return cl.newInstance();
			}
		} catch (ClassNotFoundException exc) {
			logger.error(new StringBuilder("Component: ").append(className)
					.append(" not found in classpath.").toString());
			throw new ConfigurationException(new StringBuilder("Class ").append(
					className).append(" not found.").toString());
		} catch (IllegalAccessException exc) {
			logger.error(new StringBuilder("Component: ").append(className)
					.append(" is not accessible.").toString());
			throw new ConfigurationException(new StringBuilder("Class ").append(
					className).append(" not accessible.").toString());
		} catch (InstantiationException exc) {
			logger.error(new StringBuilder("Component: ").append(className)
					.append(" cannot be instantiated.").toString());
			throw new ConfigurationException(new StringBuilder("Class ").append(
					className).append(" cannot be instantiated.").toString());
		} catch (NoSuchMethodException e) {
			logger.error(new StringBuilder("Component: ").append(className)
					.append(" has no proper constructor.").toString());
			throw new ConfigurationException(new StringBuilder("Class ").append(
					className).append(" has not proper constructor.")
					.toString());
		} catch (InvocationTargetException e) {
			// The constructor itself threw; its cause is appended as text to both the log entry
			// and the exception message.
			logger.error(new StringBuilder("Component: ").append(className)
					.append(" cannot be instantiated: ").append(e.getCause())
					.toString());
			throw new ConfigurationException(new StringBuilder("Class ").append(
					className).append(" cannot be instantiated: ").append(
					e.getCause()).toString());
		}
	}

}
