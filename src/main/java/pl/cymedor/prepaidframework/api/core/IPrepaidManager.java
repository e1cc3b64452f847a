package pl.cymedor.prepaidframework.api.core;

/**
 * Prepaid core manager; the caller names its class under pl.cymedor.prepaidframework.prepaidmanager.class.
 */
public interface IPrepaidManager {
}
