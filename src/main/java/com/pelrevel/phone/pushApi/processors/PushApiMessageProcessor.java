/*
 * Picks and runs the processor for one push message. The static factory reads the first field name
 * of the root object, looks up the matching enum constant, and builds that constant's processor
 * class by reflection, passing the whole root and the type. process() then finds the descriptor's
 * subtree and hands it to the subclass's _process. Subclasses can also build content provider
 * operations and apply them as one batch.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;

import org.codehaus.jackson.JsonNode;

public abstract class PushApiMessageProcessor
{
	private static final String TAG = PushApiMessageProcessor.class.getCanonicalName();

	private JsonNode rootNode;
	private PUSH_API_MESSAGE_TYPE pushApiMessageType;


	public PushApiMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType)
	{
		this.rootNode = rootNode;
		this.pushApiMessageType = pushApiMessageType;
	}


	public static PushApiMessageProcessor renderJsonNodeIntoMessageProcessor(JsonNode rootNode)
			throws Exception
	{
		PushApiMessageProcessor pushApiMessageProcessor = null;
		// Only the first field is read; a root with no fields makes next() throw
		// NoSuchElementException.
		Map.Entry<java.lang.String, JsonNode> field = rootNode.getFields().next();
		String messageTypeDescriptor = field.getKey();
		PUSH_API_MESSAGE_TYPE messageType = PUSH_API_MESSAGE_TYPE.getByDescriptor(messageTypeDescriptor);

		// An unknown descriptor yields null, so callers must check the result before calling
		// process().
		if (messageType == null) {
			Log.d(TAG, "Unrecognized messageType '" + messageTypeDescriptor + "'.  Skipping.");
		}
		else {
			Class<? extends PushApiMessageProcessor> messageProcessorClass = messageType.getMessageProcessorClass();
			// Every processor class listed in the enum needs a public constructor taking
			// (JsonNode, PUSH_API_MESSAGE_TYPE); otherwise getConstructor throws
			// NoSuchMethodException.
			Constructor<? extends PushApiMessageProcessor> constructor = messageProcessorClass
					.getConstructor(JsonNode.class, PUSH_API_MESSAGE_TYPE.class);
			pushApiMessageProcessor = constructor.newInstance(rootNode, messageType);
		}

		return pushApiMessageProcessor;
	}



	/**
	 * Maps each message descriptor to its processor class and a JSON asset path. Several
	 * descriptors share one class, such as recentMedia and newMedia, and the type given to the
	 * constructor decides which subtree process() looks up.
	 */
	public enum PUSH_API_MESSAGE_TYPE {
		DSS("dss",                              DSSMessageProcessor.class,                  "pushApiMockData/DSSMessage.json"),
		SYSTEM_STATUS("systemStatus",           SystemStatusDSSMessageProcessor.class,      "pushApiMockData/SystemStatusMessage.json"),
		GC_STATUS("gcStatus",                   GcStatusDSSMessageProcessor.class,          "pushApiMockData/GcStatusMessage.json"),
		SENSOR_STATUS("sensorStatus",           SensorStatusDSSMessageProcessor.class,      "pushApiMockData/SensorStatusMessage.json"),
		HPP_CONFIG("hppConfig",                 HPPConfigMessageProcessor.class,            "pushApiMockData/HPPConfigMessage.json"),
		EMAIL_ADDRESS_LIST("emailAddressList",  EmailAddressListMessageProcessor.class,     "pushApiMockData/EmailAddressListMessage.json"),
		ALERT_CONFIG_LIST("alertConfigList",    AlertConfigListMessageProcessor.class,      "pushApiMockData/AlertConfigListMessage.json"),
		CAMERA_CONFIG_LIST("cameraConfigList",  CameraConfigListMessageProcessor.class,     "pushApiMockData/CameraConfigListMessage.json"),
		CAMERA_STATUS_LIST("cameraStatusList",  CameraStatusListMessageProcessor.class,     "pushApiMockData/CameraStatusListMessage.json"),

		GLOBAL_STATUS("globalStatus", GlobalStatusMessageProcessor.class, "pushApiMockData/GlobalStatusMessage.json"),

		RECENT_EVENT_LIST("recentEvents", EventListMessageProcessor.class, "pushApiMockData/RecentEventListMessage.json"),
		ASYNC_EVENT_LIST("newEvent",      EventListMessageProcessor.class, "pushApiMockData/NewEventListMessage.json"),
		QUERY_EVENT_LIST("eventHistoryResponse", QueryEventListMessageProcessor.class, "pushApiMockData/QueryEventListMessage.json"),

		RECENT_MEDIA_LIST("recentMedia", MediaListMessageProcessor.class, "pushApiMockData/RecentMediaListMessage.json"),
		ASYNC_MEDIA_LIST("newMedia",      MediaListMessageProcessor.class, "pushApiMockData/NewMediaListMessage.json"),
		QUERY_MEDIA_LIST("mediaHistoryResponse", QueryMediaListMessageProcessor.class, "pushApiMockData/QueryMediaListMessage.json"),

		MAINTENANCE_STATUS("maintenanceStatus", MaintenanceStatusMessageProcessor.class, "pushApiMockData/MaintenanceStatus.json"),

		REQUEST_FAILURE("failureResponse", RequestFailureMessageProcessor.class, "pushApiMockData/FailureResponseMessage.json");


		private String descriptor = null;
		private Class<? extends PushApiMessageProcessor> messageProcessorClass = null;
		private String mockFileName = null;

		PUSH_API_MESSAGE_TYPE(String descriptor, Class<? extends PushApiMessageProcessor> messageProcessorClass, String mockFileName)
		{
			this.descriptor = descriptor;
			this.messageProcessorClass = messageProcessorClass;
			this.mockFileName = mockFileName;
		}


		/**
		 * Linear search that returns the first constant whose descriptor equals the argument, or
		 * null when none does.
		 */
		public static PUSH_API_MESSAGE_TYPE getByDescriptor(String messageTypeDescriptor)
		{
			PUSH_API_MESSAGE_TYPE pushApiMessageType = null;

			for (PUSH_API_MESSAGE_TYPE t : PUSH_API_MESSAGE_TYPE.values()) {
				if (t.descriptor.equals(messageTypeDescriptor)) {
					pushApiMessageType = t;
					break;
				}
			}

			return pushApiMessageType;
		}


		public Class<? extends PushApiMessageProcessor> getMessageProcessorClass()
		{
			return messageProcessorClass;
		}


		public String getMockFileName()
		{
			return mockFileName;
		}
	}


	public void process()
			throws Exception
	{
		// Example: for {"maintenanceStatus":{"enabled":true}} the descriptor is maintenanceStatus,
		// findPath returns {"enabled":true}, and that node reaches _process. findPath returns the
		// first matching field anywhere in the tree; if there is none, a missing node is passed.
		JsonNode pushApiMessageListNode = rootNode.findPath(pushApiMessageType.descriptor);
		_process(pushApiMessageListNode);
	}


	protected ContentProviderResult[] applyBatch(String authority, ArrayList<ContentProviderOperation> cpOperations)
	{
		// Remote and operation failures are logged and not rethrown, so null comes back and
		// callers must handle it.
		ContentProviderResult[] contentProviderResults = null;
		try {
			contentProviderResults = PelreVelApplication.getInstance().getContentResolver().applyBatch(authority, cpOperations);

			if (contentProviderResults != null) {
				for (ContentProviderResult cpr : contentProviderResults) { Log.d(TAG, cpr.toString()); }
			}

		}
		catch (RemoteException ex) { Log.e(TAG, ex.getMessage()); }
		catch (OperationApplicationException ex) { Log.e(TAG, ex.getMessage()); }

		return contentProviderResults;
	}

	/**
	 * The three builders wrap ContentProviderOperation so subclasses can collect operations to
	 * pass to applyBatch.
	 */
	protected ContentProviderOperation buildNewInsert(Uri uri, ContentValues cv)
	{
		return ContentProviderOperation.newInsert(uri).withValues(cv).build();
	}

	protected ContentProviderOperation buildNewUpdate(Uri uri, ContentValues cv)
	{
		return ContentProviderOperation.newUpdate(uri).withValues(cv).build();
	}

	protected ContentProviderOperation buildNewDeleteOperation(Uri uri)
	{
		return ContentProviderOperation.newDelete(uri).build();
	}

	/**
	 * Receives the descriptor subtree, not the root; anything it throws passes out of process().
	 */
	protected abstract void _process(JsonNode rootNode)
			throws Exception;
}
