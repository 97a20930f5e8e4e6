/*
 * Static front end to the native LifeVideo library and the point where it is loaded. loadLibrary
 * must run first: it loads the library, sets s_initialized, initializes the native side, scans the
 * device's decoders and reports them to it, then caches the configuration and works out whether
 * echo cancellation can be used. Nearly every public method returns early or gives a placeholder
 * result until s_initialized is set. The native side calls back into the three listener methods to
 * deliver log lines and exceptions and to request S3 presigned urls, and these go to the logger,
 * handler and client stored by the setters. The bridge log functions are public so other classes
 * such as LifeAudioRecorder can log through the library.
 */
package com.pelrevel.video.lifeplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Build;

import com.getkeepsafe.relinker.ReLinker;

// Import this with the following line:
// import com.pelrevel.video.lifeplayer.LifeVideo;


public class LifeVideo
{
    //******************************************************************************************************************
    // Data members
    //******************************************************************************************************************
    // Library state
    private static boolean s_initialized = false;
    
    // Static configuration
    private static String s_version = "";
    /**
     * Built as manufacturer, a dash and model in loadLibrary, and compared against the devices
     * excluded from echo cancellation.
     */
    protected static String s_deviceName;
    /**
     * Cached copies of the native configuration. The setters clamp a value before storing it and
     * passing it to native code, while the getters ask native code directly.
     */
    protected static int s_startTimeout;
    protected static int s_inactivityTimeout;
    protected static int s_samplerate;
    /**
     * True only when the platform reports an AcousticEchoCanceler and the device is not on the
     * exclusion list in loadLibrary.
     */
    protected static boolean s_echoCancel;
    /**
     * Obtained in loadLibrary. The s_initialized guards keep the audio mode and speakerphone
     * methods from using it while it is still null.
     */
    protected static AudioManager s_audioManager;
    
    // Synchronous listener objects
    private static LifeVideoLogger s_logger;
    /**
     * Stays null until setExceptionHandler is called; exceptions are then only logged.
     */
    private static LifeVideoExceptionHandler s_exceptionHandler;
    /**
     * Replaced on each setAwsS3Credentials call. While it is null, PresignedUrlListener returns
     * null.
     */
    private static LifeVideoAwsS3Client s_s3Client;
    
    
    //******************************************************************************************************************
    // Native functions
    //******************************************************************************************************************
    // Native to library listeners
    private static native void bridgeEnableExternalLogging(int enable);
    /**
     * Receives the decoder choice and instance limits worked out in codecInfo.
     */
    private static native void bridgeSetCodecInfo(String decoderHw, int maxHwDecoders, boolean decoderIsOmx,
            String decoderAudio, int maxAudioDecoders, boolean audioIsGoogle);
    
    // Library functions
    public static native void bridgeDebug(String message);
    public static native void bridgeInfo(String message);
    public static native void bridgeWarn(String message);
    public static native void bridgeError(String message);
    public static native void bridgeFatal(String message);
    public static native void bridgeTrace(String message);
    /**
     * Sample rate in Hz; getAudioQualityLevel maps it to a quality level.
     */
    private static native int bridgeGetSamplerate();
    private static native void bridgeSetSamplerate(int samplerate);
    private static native int bridgeGetStartTimeout();
    private static native void bridgeSetStartTimeout(int startTimeout);
    private static native int bridgeGetInactivityTimeout();
    private static native void bridgeSetInactivityTimeout(int inactivityTimeout);
    private static native void bridgeSetEchoCancel(int enable);
    private static native void bridgeSetVersion(String version);
    private static native void bridgeInit();
    private static native void bridgeDischargeAll();
    
    
    //******************************************************************************************************************
    // Synchronous Listeners
    //******************************************************************************************************************
    @SuppressWarnings("unused")
    // This function is called by the native library to send log messages.
    private static void LogListener(int level, String message)
    {
        // Empty messages are dropped before any lookup, which is why the empty test call in
        // loadLibrary returns here.
        if (message == null || message.isEmpty()) return;
        // The level is an index into LifeVideoLogLevel's constants; a level at or beyond their
        // count is dropped.
        if (level < LifeVideoLogLevel.values().length)
        {
            final LifeVideoLogLevel logLevel = LifeVideoLogLevel.values()[level];
            // Messages are silently discarded until setLogger stores a logger.
            if (s_logger != null) s_logger.lifeVideoLog(logLevel, message);
        }
    }

    @SuppressWarnings("unused")
    // This function is called by the native library to send exceptions to Android.
    private static void ExceptionListener(String message)
    {
        if (message == null || message.isEmpty()) return;
        
        // Messages with this prefix are logged at debug level and never reach the handler.
        if (message.startsWith("NOT AN EXCEPTION"))
        { // eat this "fake" exception used to exercise this interface
            bridgeDebug("[LifeVideoExceptionHandler] " + message);
        }
        else
        {
            bridgeError("[LifeVideoExceptionHandler] " + message);
            // Every other message is always logged as an error, and forwarded to the handler only
            // when one is set.
            if (s_exceptionHandler != null) s_exceptionHandler.lifeVideoExceptionListener(message);
        }
    }
    
    @SuppressWarnings("unused")
    // This function is called by the native library to get a AWS S3 Presigned Url. Presigned urls are needed to access
    // private content stored in AWS S3 services.
    private static String PresignedUrlListener(String bucket, String key, int expirationTime)
    {
        String presignedUrl;
        
        // This all-empty, zero-expiry combination is reserved for the interface test in
        // loadLibrary and returns before any client lookup.
        if (bucket.isEmpty() && key.isEmpty() && expirationTime == 0)
        { // eat this "fake" call used to exercise this interface (see loadLibrary)
            bridgeDebug("PresignedUrlListener interface test - OK");
            return null;
        }
        
        // Null is returned to the native side whenever no credentials have been given.
        if (s_s3Client == null)
        {
            bridgeError("PresignedUrlListener - no s3Client available, credentials not given?");
            return null;
        }
        
        presignedUrl = s_s3Client.generatePresignedUrl(bucket, key, expirationTime);
        bridgeDebug("getAwsS3PresignedUrl got presigned url: " + presignedUrl);
        return presignedUrl;
    }
    
    
    //******************************************************************************************************************
    // Member Functions
    //******************************************************************************************************************
    public static void disableVoiceCommunication()
    {
        if (!s_initialized) return;
        
        String modeDescription;
        // The current mode is read only so that it can be named in the log line below.
        int mode = s_audioManager.getMode();
        switch(mode)
        {
            case AudioManager.MODE_NORMAL            : modeDescription = "MODE_NORMAL"            ; break; // = 0
            case AudioManager.MODE_RINGTONE          : modeDescription = "MODE_RINGTONE"          ; break; // = 1
            case AudioManager.MODE_IN_CALL           : modeDescription = "MODE_IN_CALL"           ; break; // = 2
            case AudioManager.MODE_IN_COMMUNICATION  : modeDescription = "MODE_IN_COMMUNICATION"  ; break; // = 3
            case AudioManager.MODE_INVALID           : modeDescription = "MODE_INVALID"           ; break; // = -2
            case AudioManager.MODE_CURRENT           : modeDescription = "MODE_CURRENT"           ; break; // = -1
            default:modeDescription = "unknown";
        }
        
        LifeVideo.bridgeInfo("[LifeVideo] disableVoiceCommunication, setting mode to MODE_NORMAL (was " + modeDescription + ")");
        // Switching to normal mode and then turning native echo cancellation off undoes
        // enableVoiceCommunication.
        s_audioManager.setMode(AudioManager.MODE_NORMAL);
        bridgeSetEchoCancel(0);
    }
    
    public static void dischargeAll()
    {
        if (!s_initialized) return;
        
        bridgeInfo("[LifeVideo] dischargeAll");
        bridgeDischargeAll();
    }

    public static boolean echoCancellationAvailable()
    { if (!s_initialized) return false;
        bridgeInfo("[LifeVideo] echoCancellationAvailable returns " + s_echoCancel);
        return s_echoCancel;
    }
    
    public static void enableVoiceCommunication()
    {
        if (!s_initialized) return;
        
        String modeDescription;
        int mode = s_audioManager.getMode();
        switch(mode)
        {
            case AudioManager.MODE_NORMAL            : modeDescription = "MODE_NORMAL"            ; break; // = 0
            case AudioManager.MODE_RINGTONE          : modeDescription = "MODE_RINGTONE"          ; break; // = 1
            case AudioManager.MODE_IN_CALL           : modeDescription = "MODE_IN_CALL"           ; break; // = 2
            case AudioManager.MODE_IN_COMMUNICATION  : modeDescription = "MODE_IN_COMMUNICATION"  ; break; // = 3
            case AudioManager.MODE_INVALID           : modeDescription = "MODE_INVALID"           ; break; // = -2
            case AudioManager.MODE_CURRENT           : modeDescription = "MODE_CURRENT"           ; break; // = -1
            default:modeDescription = "unknown";
        }
        
        LifeVideo.bridgeInfo("[LifeVideo] enableVoiceCommunication, setting mode to MODE_IN_COMMUNICATION (was " + modeDescription + ")");
        s_audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Native echo cancellation is turned on only when loadLibrary found it usable on this
        // device.
        bridgeSetEchoCancel((s_echoCancel) ? 1 : 0);
    }
    
    public static LifeAudioQuality getAudioQualityLevel()
    {
        if (!s_initialized) return LifeAudioQuality.LIFE_AUDIO_QUALITY_UNKNOWN;
        
        // The threshold sits between the two rates setAudioQualityLevel uses: 16000 gives HIGH and
        // 8000 gives NORMAL.
        if (bridgeGetSamplerate() > 12000)
        { return LifeAudioQuality.LIFE_AUDIO_QUALITY_HIGH; }
        else
        { return LifeAudioQuality.LIFE_AUDIO_QUALITY_NORMAL; }
    }
    
    public static int getInactivityTimeout()
    {
        // -1 marks the uninitialized case; once the library is loaded the setters never store a
        // value below 0.
        if (!s_initialized) return -1;
        
        return bridgeGetInactivityTimeout();
    }
    
    public static int getStartTimeout()
    {
        if (!s_initialized) return -1;
        
        return bridgeGetStartTimeout();
    }
    
    public static String getVersion()
    {
        if (!s_initialized) return "library not loaded";
        
        return s_version;
    }
    
    public static boolean isInitialized() { return s_initialized; }
    
    public static void setAudioQualityLevel(LifeAudioQuality qualityLevel)
    {
        if (!s_initialized) return;
        
        LifeVideo.bridgeInfo("[LifeVideo] setAudioQualityLevel qualityLevel=" + qualityLevel);
        // Any level other than HIGH, including UNKNOWN, selects 8000 Hz.
        s_samplerate = (qualityLevel == LifeAudioQuality.LIFE_AUDIO_QUALITY_HIGH) ? 16000 : 8000;
        bridgeSetSamplerate(s_samplerate);
    }
    
    public static void setAwsS3Credentials(String awsAccessKeyId, String awsSecretKey, String awsRegion)
    {
        if (!s_initialized) return;
        
        bridgeInfo("[LifeVideo] setAwsCredentials (all players)");
        // The client applies to all players and is used by PresignedUrlListener whenever native
        // code asks for a url.
        s_s3Client = new LifeVideoAwsS3Client(awsAccessKeyId, awsSecretKey, awsRegion);
    }
    
    public static void setExceptionHandler(LifeVideoExceptionHandler theExceptionHandler)
    {
        if (!s_initialized) return;
        
        LifeVideo.bridgeInfo("[LifeVideo] setExceptionHandler exceptionHandler=" + theExceptionHandler.hashCode());
        // The hashCode call in the log line above needs a non-null handler.
        s_exceptionHandler = theExceptionHandler;
    }
    
    public static void setInactivityTimeout(int inactivityTimeout)
    {
        if (!s_initialized) return;
        
        LifeVideo.bridgeInfo("[LifeVideo] setInactivityTimeout inactivityTimeout=" + inactivityTimeout);
        // Values of zero or below are stored as 0; for example, -5 becomes 0 and 30 stays 30.
        s_inactivityTimeout = (inactivityTimeout > 0) ? inactivityTimeout : 0;
        bridgeSetInactivityTimeout(s_inactivityTimeout);
    }
    
    public static void setLogger(LifeVideoLogger theLogger)
    {
        if (!s_initialized) return;
        
        LifeVideo.bridgeInfo("[LifeVideo] setLogger logger=" + theLogger.hashCode());
        s_logger = theLogger;
        // The logger is stored before external logging is enabled, so the first forwarded message
        // already finds it.
        bridgeEnableExternalLogging(1);
    }
    
    public static void setSpeakerPhone(boolean enable)
    {
        if (!s_initialized) return;
        
        LifeVideo.bridgeInfo("[LifeVideo] setSpeakerPhone enable=" + enable);
        // Uses the AudioManager obtained in loadLibrary.
        s_audioManager.setSpeakerphoneOn(enable);
    }
    
    public static void setStartTimeout(int startTimeout)
    {
        if (!s_initialized) return;
        
        LifeVideo.bridgeInfo("[LifeVideo] setStartTimeout playTimeout=" + startTimeout);
        // Clamped like the inactivity timeout: negative values become 0.
        s_startTimeout = (startTimeout > 0) ? startTimeout : 0;
        bridgeSetStartTimeout(s_startTimeout);
    }
    
    private static String getDeviceName()
    {
        // A null manufacturer gives a name starting with the dash, and a null model leaves it
        // ending with the dash.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) manufacturer = "";
        String model = Build.MODEL;
        String deviceName = manufacturer + "-";
        if (model != null) deviceName = deviceName + model;
        return deviceName;
    }
    
    private static int getSdkVersion()
    {
        int sdkVersion = 0;
        // The level comes from the platform build; below 24 the decoder blacklist stays active.
        try { sdkVersion = Build.VERSION.SDK_INT; } catch(Exception e) {}
        return sdkVersion;
    }
    
    private static String getArch()
    {
        String arch = "";
        // The first entry is the device's preferred ABI; any failure leaves an empty string.
        try {arch = Build.SUPPORTED_ABIS[0]; } catch(Exception e) {}
        return arch;
    }
    
    private static String getAndroidVersion()
    {
        String androidVersion = "unknown";
        try { androidVersion = Build.VERSION.RELEASE; } catch(Exception e) {}
        return androidVersion;
    }
    
    private static boolean isBlacklistedDecoder(String codecName, String deviceName, int sdkVersion)
    {
        final int NOUGAT_7_0 = Build.VERSION_CODES.N;
        // From Nougat on, no codec is ever treated as blacklisted.
        if (sdkVersion >= NOUGAT_7_0) return false;
        
        // List of blacklisted audio decoders for Samsung devices
        if (codecName.equals("OMX.SEC.aac.dec") || codecName.equals("OMX.Exynos.AAC.Decoder"))
        {
            // if BOTH of the following two conditions are true,
            // this codec and device combination is Blacklisted
            // 1. codec matches one of the codecs in the list above
            // 2. device matches one of the devices in the list below
            
            if (deviceName.startsWith("samsung-zeroflte") ||
                deviceName.startsWith("samsung-zerolte") ||
                deviceName.startsWith("samsung-zenlte") ||
            deviceName.equals("samsung-SC-05G") ||
            deviceName.equals("samsung-marinelteatt") ||
            deviceName.equals("samsung-404SC") ||
            deviceName.equals("samsung-SC-04G") ||
            deviceName.equals("samsung-SCV31"))
                return true;
        }
        // A listed codec on any other device, and every other codec, is accepted.
        return false;
    }

    private static void codecInfo() {
    	// REGULAR_CODECS restricts the list to codecs usable in normal playback.
    	MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
    	MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
    	int numCodecs = codecInfos.length;
    	String decoderName;
    	String decoderList = "Decoder list:\n";
    	boolean decoderHas264;
    	boolean decoderIsOmx = false;
    	boolean decoderHasAac;
    	boolean audioIsGoogle = false;
    	String decoderHw = "";
    	String decoderAudio = "";
    	String deviceName = getDeviceName();
    	int sdkVersion = getSdkVersion();
    	int maxVideoHwDecoders = -1;
    	int maxAudioHwDecoders = -1;
    	 
    	bridgeInfo("[Device]: [" + deviceName + "]");
    	bridgeInfo("[Architecture] [" + getArch() + "]");
    	bridgeInfo("[Android version]: [" + getAndroidVersion() + "]");
    	bridgeInfo("[Android SDK level]: [" + sdkVersion + "]");

    	 // Only decoders are scanned; encoders and entries with no supported types are skipped.
    	 for (MediaCodecInfo codecInfo : codecInfos)
         {
        	 if (!codecInfo.isEncoder())
             {
        		 decoderName = codecInfo.getName();
        		 String[] types = codecInfo.getSupportedTypes();
        		 int numTypes = types.length;
        		 if (numTypes > 0)
        		 {
        			 String decoder = "name=" + decoderName + ",types=["; 
        			 decoderHas264 = false;
        			 decoderHasAac = false;
        			 
        			 for (String type : types)
        			 { // get supported decoder info
        				 if (type.equals("video/avc"))
        				 {
        					 decoderHas264 = true;
        					 // Only the first AVC decoder that passes the blacklist is chosen;
        					 // later ones are only added to the logged list.
        					 if (decoderHw.isEmpty())
        					 { // found the first hardware decoder
        						 if (!isBlacklistedDecoder(decoderName, deviceName, sdkVersion))
        						 {
            						 decoderHw = decoderName; 
                    				 bridgeInfo("[LifeVideo] First whitelisted AVC codec: " + decoderHw);
                					 MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType(type);
                    				 // A negative instance count becomes 0 just below.
                    				 maxVideoHwDecoders = cap.getMaxSupportedInstances();
                    				 bridgeInfo("First AVC codec maxHwInstances: " + maxVideoHwDecoders);
                    				 if (maxVideoHwDecoders < 0) maxVideoHwDecoders = 0;
        						 }
        					 }
        					 
        					 // This flag is independent of the chosen decoder and becomes true
        					 // whenever that decoder name appears anywhere in the list.
        					 if (decoderName.equals("OMX.google.h264.decoder")) decoderIsOmx = true;
        					 
        					 // A comma is added only when the entry already holds a type, so
        					 // "types=[" never gets a leading comma.
        					 if (!decoder.endsWith("[")) decoder = decoder.concat(",");
        					 decoder = decoder + type;
        				 }
        				 else if (type.equals("audio/mp4a-latm"))
        				 {
        					 decoderHasAac = true;
        					 if (decoderAudio.isEmpty())
        					 { // found the first hardware decoder
        						 // The audio pick follows the same first-accepted rule as the AVC
        						 // choice above.
        						 if (!isBlacklistedDecoder(decoderName, deviceName, sdkVersion))
        						 {
        							 decoderAudio = decoderName; 
                    	    		 bridgeInfo("First whitelisted AAC codec: " + decoderAudio);
        							 MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType(type);
        							 maxAudioHwDecoders = cap.getMaxSupportedInstances();
        							 bridgeInfo("First AAC codec maxHwInstances: " + maxAudioHwDecoders);
        							 if (maxAudioHwDecoders < 0) maxAudioHwDecoders = 0;
        						 }
        					 }
        					 
        					 if (decoderName.equals("OMX.google.aac.decoder")) audioIsGoogle = true;
        					 
        					 if (!decoder.endsWith("[")) decoder = decoder.concat(",");
        					 decoder = decoder + type;
        				 }
        			 }
        			 
        			 // Decoders that handle neither AVC nor AAC are left out of the logged list.
        			 if (decoderHas264 || decoderHasAac)
        			 { // got a desired codec, add it to the list
        				 decoderList = decoderList + decoder + "]\n";
        			 }
        		 }
             }
         }
    	 bridgeDebug(decoderList);
    	 
    	 // limit the max number of decoders allowed
    	 if (maxVideoHwDecoders < 0) maxVideoHwDecoders = 0;
    	 else if (maxVideoHwDecoders > 8) maxVideoHwDecoders = 8;
    	 // The counts are clamped to 0..8: -1, left when no decoder was chosen, becomes 0, and a
    	 // reported 16 becomes 8.
    	 if (maxAudioHwDecoders < 0) maxAudioHwDecoders = 0;
    	 else if (maxAudioHwDecoders > 8) maxAudioHwDecoders = 8;
    	 bridgeInfo("hwVideoDecoder = " + decoderHw + ", maxVideoHwDecoders = " + maxVideoHwDecoders +
    			 ", hwAudioDecoder = " + decoderAudio + ", maxAudioHwDecoders = " + maxAudioHwDecoders);
    	 // An empty decoder name tells the native side that no suitable decoder of that kind was
    	 // found.
    	 bridgeSetCodecInfo(decoderHw, maxVideoHwDecoders, decoderIsOmx, decoderAudio, maxAudioHwDecoders, audioIsGoogle);
    }
    
    
    //**************************************************************************
    // loadLibrary
    // Call this method from the Activity onCreate method before using the plugin.
    //**************************************************************************
    public static void loadLibrary(Context applicationContext)
    {
        // Read the version string from resources; it is also passed to the loader.
        s_version = applicationContext.getString(R.string.lifeplayer_aar_version);
    	
        // Load the library using the ReLinker utility package
        ReLinker.loadLibrary(applicationContext, "LifeVideo", s_version);
        
        // Library load completed
        s_initialized = true;
        
        // Send a few fake calls into the listener bridges to make sure they are working properly.
        ExceptionListener("");
        // This all-empty call takes the interface-test branch and logs a debug line, which also
        // checks that native logging works.
        PresignedUrlListener("", "", 0);
        // The empty message returns at the empty check before any level lookup.
        LogListener(0, "");
        
        // Initialize the library
        bridgeInit();
        
        // Set the library's version
        bridgeSetVersion(s_version);
        
        // Diagnostics and identification
        codecInfo();
        
        // Get the static configuration
        s_inactivityTimeout = bridgeGetInactivityTimeout();
        // Cached after bridgeInit and bridgeSetVersion so they hold the native defaults for the
        // debug line below.
        s_startTimeout = bridgeGetStartTimeout();
        s_samplerate = bridgeGetSamplerate();
    	bridgeDebug("[LifeVideo] Static configuration: s_startTimeout=" + s_startTimeout + ", s_inactivityTimeout=" + s_inactivityTimeout + ", s_samplerate=" + s_samplerate);
        
        // Initialize Acoustic Echo Cancellation
        s_deviceName = Build.MANUFACTURER + "-" + Build.MODEL;
    	// Needed later by the voice communication and speakerphone methods.
    	s_audioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
        // Platform availability is only the starting point; the device check below can turn it
        // off.
        s_echoCancel = AcousticEchoCanceler.isAvailable();
    	
		// Echo cancellation is reported as unavailable on these devices
		if ("LGE-Nexus 4"  .equals(s_deviceName)
		 || "asus-ME173X"  .equals(s_deviceName)
		)
        {
			// A listed device always ends up with echo cancellation unavailable, whatever the
			// platform reports.
			s_echoCancel = false;
        }
			
		// Logged once here; echoCancellationAvailable and enableVoiceCommunication reuse this
		// result.
		if (!s_echoCancel)
        {
	        LifeVideo.bridgeWarn("[LifeVideo] Acoustic Echo Cancellation NOT available.");
        }
		else LifeVideo.bridgeInfo("[LifeVideo] Acoustic Echo Cancellation is available.");
    
        // From here on every public method can run, since the audio manager and cached
        // configuration are all set.
        LifeVideo.bridgeInfo("[LifeVideo] Static initialization complete.");
    }

}
