package pl.cymedor.prepaidframework.api.cdr;

/**
 * Call detail record manager; the caller names its class under pl.cymedor.prepaidframework.cdrmanager.class.
 */
public interface ICdrManager {
}
