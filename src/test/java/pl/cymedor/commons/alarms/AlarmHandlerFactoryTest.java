/*
 * Checks that the default alarm handler accepts each constant that AlarmType declares as a public
 * field, and that it rejects a type with no definition by throwing ConfigurationException.
 */
package pl.cymedor.commons.alarms;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import pl.cymedor.commons.config.ConfigurationException;
import pl.cymedor.commons.config.ConfigurationFactory;

public class AlarmHandlerFactoryTest {

	@Test
	public void raisesEveryAlarmType() throws IllegalAccessException {
		// An earlier initialize may have dropped the definitions merged when the factory loaded.
		ConfigurationFactory.getConfiguration().putAll("config/alarm.properties");
		final IAlarmHandler handler = AlarmHandlerFactory.getAlarmHandler();
		assertTrue(handler instanceof AlarmHandlerFactory.DefaultAlarmHandler);
		// Reads each public static field reflectively, so new constants are covered without
		// changing the test; the cast holds only while every field is a String.
		for (Field type : AlarmType.class.getFields()) {
			handler.alarm(this, (String) type.get(null));
		}
		assertThrows(ConfigurationException.class, () -> handler.alarm(this, "undefinedAlarm"));
	}
}
