/*
 * Loads example/example.properties into the shared configuration, prints three typed look-ups,
 * then subscribes to one key and merges a new value for it, so the listener fires before the
 * changed value is read back. Next it asks the component registry singleton for each of its five
 * managers and prints the class each getter produced. Last, it raises one alarm through the
 * default handler. The nested classes are empty implementations of the five manager interfaces,
 * the kind of class the registry getters create by name.
 */
import java.util.Properties;

import pl.cymedor.commons.alarms.AlarmHandlerFactory;
import pl.cymedor.commons.alarms.AlarmType;
import pl.cymedor.commons.config.ConfigurationFactory;
import pl.cymedor.commons.config.IConfiguration;
import pl.cymedor.prepaidframework.ComponentRegistry;
import pl.cymedor.prepaidframework.api.cdr.ICdrManager;
import pl.cymedor.prepaidframework.api.champ.charging.IChampChargingManager;
import pl.cymedor.prepaidframework.api.charging.IChargingManager;
import pl.cymedor.prepaidframework.api.core.IPrepaidManager;

/**
 * A caller of the library. Run it from the project root, as the README shows, so that
 * config/alarm.properties is found.
 */
public class Example {

	public static class CdrManager implements ICdrManager {
	}

	public static class ChampChargingManager implements IChampChargingManager {
	}

	public static class ChamChargingManager implements IChargingManager {
	}

	public static class KondorChargingManager implements IChargingManager {
	}

	public static class PrepaidManager implements IPrepaidManager {
	}

	public static void main(String[] args) {
		ConfigurationFactory.initialize("example/example.properties");
		IConfiguration config = ConfigurationFactory.getConfiguration();
		System.out.println("greeting: " + config.getString("example.greeting"));
		System.out.println("retries: " + config.getInt("example.retries"));
		System.out.println("servers: " + config.getMulti("example.servers"));

		// The listener gets the set of keys changed by one merge, so the putAll below prints it
		// once, with example.retries in it.
		config.subscribeForConfigurationChange("example.retries",
				keys -> System.out.println("changed keys: " + keys));
		Properties update = new Properties();
		update.setProperty("example.retries", "5");
		config.putAll(update);
		// Reads the merged value, so this prints 5 whatever the file held.
		System.out.println("retries now: " + config.getInt("example.retries"));

		// Each getter creates its manager from the class named under a pl.cymedor.prepaidframework
		// key on first use and returns that same instance afterwards.
		ComponentRegistry registry = ComponentRegistry.getInstance();
		System.out.println("cdr manager: " + registry.getCdrManager().getClass().getName());
		System.out.println("charging manager: " + registry.getChampChargingManager().getClass().getName());
		System.out.println("CHAM charging manager: "
				+ registry.getChamConnectivityChargingManager().getClass().getName());
		System.out.println("Kondor charging manager: "
				+ registry.getKondorConnectivityChargingManager().getClass().getName());
		System.out.println("prepaid manager: " + registry.getPrepaidManager().getClass().getName());

		// Undefined alarm types throw ConfigurationException, so the type has to be defined in the
		// alarm properties loaded for the handler.
		AlarmHandlerFactory.getAlarmHandler().alarm("Example", AlarmType.CONFIG_FAILURE, "raised by the example");
	}
}
