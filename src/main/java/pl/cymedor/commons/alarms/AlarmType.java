/*
 * Holds the event type strings that are passed to IAlarmHandler.alarm, grouped by the subsystem
 * that raises them. Each value is also a configuration key prefix: DefaultAlarmHandler reads
 * "<type>.id" and "<type>.description", so every type in use needs both entries in the loaded
 * alarm definitions.
 */
package pl.cymedor.commons.alarms;

public class AlarmType {

	// application alarm types
	public static final String APPLICATION_UNKNOWN_SUBSCRIBER_ERROR = "pl.cymedor.callectCalls.applicationUnknownSubscriberError";
	/**
	 * A value has to match the prefix of its definitions exactly. If a value is changed without
	 * its entries, the default handler throws ConfigurationException for that type.
	 */
	public static final String IVR_CONNECTION_FAILURE = "pl.cymedor.callectCalls.ivrConnectionFailure";
	public static final String HLR_QUERY_FAILURE = "pl.cymedor.callectCalls.hlrQueryFailure";
	public static final String ROUTING_ERROR = "pl.cymedor.callectCalls.routingError";
	public static final String ANNOUNCEMENT_FAILURE = "pl.cymedor.callectCalls.announcementError";
	public static final String MESSAGE_ERROR = "pl.cymedor.callectCalls.messageError";
	public static final String PREPAID_FRAMEWORK_ERROR = "pl.cymedor.callectCalls.prepaidFrameworkError";
	public static final String COLLECT_CALLS_SDA_ERROR = "pl.cymedor.callectCalls.sdaError";
	public static final String NETWORK_NON_FATAL_ERROR = "pl.cymedor.callectCalls.applicationNetworkNonFatalError";
	public static final String NETWORK_FATAL_ERROR = "pl.cymedor.callectCalls.applicationNetworkFatalError";
	public static final String BAOC_GENERAL_ERROR = "pl.cymedor.baoc.generalError";
	public static final String BAOC_ROUTING_ERROR = "pl.cymedor.baoc.routingError";
	public static final String BAOC_SDA_ERROR = "pl.cymedor.baoc.sdaError";
	
	//SdaMessage alarm types
	public static final String SDA_COMMUNICATION_ERROR = "pl.cymedor.sda.communicationError";
	public static final String SDA_SERVICE_UNAVAILABLE_ERROR = "pl.cymedor.sda.serviceUnavailableError";
	public static final String SDA_GENERAL_ERROR = "pl.cymedor.sda.generalError";
	
	//CHAM alarm-types
	public static final String KONDOR_CONNECTION_FAILURE = "pl.cymedor.kondor.connectionFailure";
	public static final String CHAM_CONNECTION_FAILURE = "pl.cymedor.cham.connectionFailure";
	
	// cdr alarm types
	public static final String CDR_INVALID_CONFIGURATION = "pl.cymedor.cdr.invalidConfiguration";
	public static final String CDR_IO_ERROR = "pl.cymedor.cdr.ioError";
	public static final String CDR_INVALID_CDR_OBJECT = "pl.cymedor.cdr.invalidCdrObject";
	
	// common alarm types
	public static final String APPLICATION_ERROR = "applicationError";
	/**
	 * These common types have no package prefix, so their definitions sit under short keys such as
	 * "cannotCreateFile.id" and "cannotCreateFile.description".
	 */
	public static final String CANNOT_CREATE_FILE = "cannotCreateFile";
	public static final String CONFIG_FAILURE = "configFailure";
	
	/**
	 * The private constructor keeps this class a holder of constants that is never instantiated.
	 */
	private AlarmType() {
	}

}
