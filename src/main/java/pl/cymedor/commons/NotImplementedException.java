package pl.cymedor.commons;

/**
 * Adds nothing to RuntimeException but a serial ID and a fixed message prefix.
 */
public class NotImplementedException extends RuntimeException {
	private static final long serialVersionUID = -3974789519081460075L;
	public NotImplementedException() {
		super("Not implemented");
	}
	public NotImplementedException(String aMessage) {
		// Every message gets the "Not implemented: " prefix, so callers pass only the detail.
		super("Not implemented: " + aMessage);
	}
}
