/*
 * Supplies one shared alarm handler whose class is named in configuration, and loads the alarm
 * definitions from config/alarm.properties into the global configuration when this class first
 * initializes. getAlarmHandler reads the class name under ALARMHANDLER_CLASS_KEY, has
 * ComponentLoader build the handler and caches it. The built-in DefaultAlarmHandler writes each
 * alarm as one error log line, adding the event type's id and description taken from
 * configuration.
 */
package pl.cymedor.commons.alarms;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pl.cymedor.commons.config.ConfigurationFactory;
import pl.cymedor.commons.utils.ComponentLoader;

public class AlarmHandlerFactory {

	/**
	 * Resolves to "pl.cymedor.commons.alarms.IAlarmHandler.class". If that entry is missing,
	 * getAlarmHandler throws ConfigurationException.
	 */
	private static final String ALARMHANDLER_CLASS_KEY = IAlarmHandler.class.getName() + ".class";
	
	static {
		// load alarm definitions
		ConfigurationFactory.getConfiguration().putAll("config/alarm.properties");
	}

	private AlarmHandlerFactory() {
	}

	private static IAlarmHandler handler;

	public final static IAlarmHandler getAlarmHandler() {
		// The class name is read only on the first successful call, so later configuration changes
		// never replace the cached handler. If a lookup or the load throws, the field stays null
		// and the next call tries again.
		if (handler == null) {
			String handlerClassName = ConfigurationFactory.getConfiguration().getString(ALARMHANDLER_CLASS_KEY);
			handler = (IAlarmHandler) ComponentLoader.getComponent(handlerClassName);
		}
		return handler;
	}
	
	public static class DefaultAlarmHandler implements IAlarmHandler {

		private static Log logger = LogFactory.getLog(DefaultAlarmHandler.class);
		
		/**
		 * Every overload looks up eventType + ".id" and eventType + ".description" with the
		 * throwing getString. An event type with no definition, such as "configFailure" without
		 * "configFailure.id", raises ConfigurationException instead of logging. The exception is
		 * logged only through its toString, without a stack trace.
		 */
		public void alarm(Object obj, String eventType, Throwable ex) {
			logger.error("ALARM at " + obj + " eventType= " + eventType + " id= "
					+ ConfigurationFactory.getConfiguration().getString(eventType + ".id") + " description= "
					+ ConfigurationFactory.getConfiguration().getString(eventType + ".description") + " exception= "
					+ ex);
		}

		public void alarm(Object obj, String eventType) {
			logger.error("ALARM at " + obj + " eventType= " + eventType + " id= "
					+ ConfigurationFactory.getConfiguration().getString(eventType + ".id") + " description= "
					+ ConfigurationFactory.getConfiguration().getString(eventType + ".description"));
		}

		public void alarm(Object obj, String eventType, String message) {
			logger.error("ALARM at " + obj + " eventType= " + eventType + " id= "
					+ ConfigurationFactory.getConfiguration().getString(eventType + ".id") + " description= "
					+ ConfigurationFactory.getConfiguration().getString(eventType + ".description") + " " + message);
		}

		public void alarm(Object obj, String eventType, String message, Throwable ex) {
			logger.error("ALARM at " + obj + " eventType= " + eventType + " id= "
					+ ConfigurationFactory.getConfiguration().getString(eventType + ".id") + " description= "
					+ ConfigurationFactory.getConfiguration().getString(eventType + ".description") + " " + message
					+ " exception= " + ex);
		}

	}

}
