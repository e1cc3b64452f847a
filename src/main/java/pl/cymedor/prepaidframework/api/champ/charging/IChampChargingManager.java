package pl.cymedor.prepaidframework.api.champ.charging;

/**
 * Charging manager; the caller names its class under pl.cymedor.prepaidframework.chargingmanager.class.
 */
public interface IChampChargingManager {
}
