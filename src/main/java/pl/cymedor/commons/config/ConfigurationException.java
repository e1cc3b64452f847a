package pl.cymedor.commons.config;

/**
 * IConfiguration exception<br>
 * Exception is thrown when {@link IConfiguration} key is not found or its value is invalid.
 */
public class ConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 8667015876082656622L;

	/**
	 * Unchecked, so the throws clauses on the getters are documentation only.
	 */
	public ConfigurationException(String explanation) {
		super(explanation);
	}
}
