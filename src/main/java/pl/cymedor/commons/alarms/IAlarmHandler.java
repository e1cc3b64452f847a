/*
 * Contract for reporting an alarm raised by obj under an event type, optionally with a free-text
 * message and a cause.
 */
package pl.cymedor.commons.alarms;

public interface IAlarmHandler {

	public abstract void alarm(Object obj, String eventType, Throwable ex);

	public abstract void alarm(Object obj, String eventType);

	public abstract void alarm(Object obj, String eventType, String message);

	public abstract void alarm(Object obj, String eventType, String message,
			Throwable ex);
}
