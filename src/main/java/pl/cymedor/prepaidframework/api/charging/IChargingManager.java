package pl.cymedor.prepaidframework.api.charging;

/**
 * Connectivity charging manager; the caller names a CHAM and a Kondor class under the registry's kcm keys.
 */
public interface IChargingManager {
}
