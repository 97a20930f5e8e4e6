package com.pelrevel.phone.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reads and writes WPA2-Enterprise settings by reflection on WifiConfiguration fields whose values
 * are EnterpriseField objects.
 */
public class WifiEAPConfig {
	public static final String NONE = "NONE";
	public static final String UNSPECIFIED = "(Unspecified)";
	public static final String PAP = "PAP";
	public static final String MSCHAP = "MSCHAP";
	public static final String MSCHAPV2 = "MSCHAPV2";
	public static final String GTC = "GTC";
	
    private static final String TAG = WifiEAPConfig.class.getSimpleName();
	
	private String ssid = null;
	
	private String eapMethod = null;

	private String phase2Auth = null;
	private String anonId = null;
	private String privateKey; 
	private String caCert = null;
	private String clientCert;
	private String identity;
	private String password;

	/**
	 * Configured networks store the SSID wrapped in double quotes, so "Home" is compared against
	 * "\"Home\"". If several networks match, the last one read sets the fields.
	 */
	public WifiEAPConfig (WifiManager wifi, String ssid) {
		this.ssid = ssid;
		List<WifiConfiguration> configList = wifi.getConfiguredNetworks();
		for (int i = 0; i < configList.size(); i++) {
			if (configList.get(i).SSID.contentEquals("\"" + ssid + "\"")) {
				readConfiguration(configList.get(i));
			}
		}
	}
	
	/**
	 * If the EnterpriseField class is not found, wcEnterpriseField stays null and getMethods
	 * throws. The catch below then leaves every setting null.
	 */
	private void readConfiguration(final WifiConfiguration config) {
		try {
		Class[] wcClasses = WifiConfiguration.class.getClasses();
		// wpa2 enterprise class, we need it for the nested enum fields later..
		Class wcEnterpriseField = null;
		// here we lookup the
		// 'android.net.wifi.WifiConfiguration$EnterpriseField' class object
		for(Class wcClass : wcClasses)
		    if (wcClass.getName().equals("android.net.wifi.WifiConfiguration$EnterpriseField")) {
		            wcEnterpriseField = wcClass;
		            break;
		    }

		Field wcefAnonymousId = null, wcefCaCert = null, wcefClientCert = null,
		        wcefEap = null, wcefIdentity = null, wcefPassword = null,
		                wcefPhase2 = null, wcefPrivateKey = null;

		Field[] wcefFields = WifiConfiguration.class.getFields();
		// Loop through fields
		for(Field wcefField : wcefFields) {
		        if (wcefField.getName().equals("anonymous_identity")) {
		                wcefAnonymousId = wcefField;
		        } else if (wcefField.getName().equals("ca_cert")) {
		                wcefCaCert = wcefField;
		        } else if (wcefField.getName().equals("client_cert")) {
		                wcefClientCert = wcefField;
		        } else if (wcefField.getName().equals("eap")) {
		                wcefEap = wcefField;
		        } else if (wcefField.getName().equals("identity")) {
		                wcefIdentity = wcefField;
		        } else if (wcefField.getName().equals("password")) {
		                wcefPassword = wcefField;
		        } else if (wcefField.getName().equals("phase2")) {
		                wcefPhase2 = wcefField;
		        } else if (wcefField.getName().equals("private_key")) {
		                wcefPrivateKey = wcefField;
		        }
		}

		// In the nested class we need value():
		Method wcefValue = null;
		for(Method m : wcEnterpriseField.getMethods()) {
		        if (m.getName().trim().equals("value")) {
		                wcefValue = m;
		                break;
		        }
		}

		// Each setting is read through its own safeInvoke call, so one failing field leaves only
		// that value null.
		eapMethod = safeInvoke(wcefValue, wcefEap, config);

		phase2Auth = safeInvoke(wcefValue, wcefPhase2, config);
		anonId = safeInvoke(wcefValue, wcefAnonymousId, config);
		caCert = safeInvoke(wcefValue, wcefCaCert, config);
		identity = safeInvoke(wcefValue, wcefIdentity, config);
		password = safeInvoke(wcefValue, wcefPassword, config);
		clientCert = safeInvoke(wcefValue, wcefClientCert, config);

		Log.d("TAG", "[EAP METHOD]" + eapMethod);
		Log.d("TAG", "[EAP PHASE 2 AUTHENTICATION]" + phase2Auth);
		Log.d("TAG", "[EAP ANONYMOUS IDENTITY]" + anonId);
		Log.d("TAG", "[EAP CA CERTIFICATE]" + caCert);
		Log.d("TAG", "[EAP PRIVATE KEY]" + privateKey);
		Log.d("TAG", "[EAP IDENTITY]" + identity);
		// Only the presence of the password is logged, never its text.
		Log.d("TAG", "[EAP PASSWORD]" + (password != null ? "****" : null));
		Log.d("TAG", "[EAP CLIENT CERT]" + clientCert);
		} catch (Exception e) {
			Log.d(TAG, "Exception: " + e.toString());
		}
	}
	
	/**
	 * Calls the method on the EnterpriseField object held in the given field of config. Any
	 * Throwable is logged and swallowed, and null is returned.
	 */
	private static String safeInvoke(Method wcefValue, Field field, WifiConfiguration config) {
		String s = null;
		try {
	        s = (String)wcefValue.invoke(field.get(config), new Object[] { });
		} catch (Throwable e) {
			Log.d(TAG, e.getMessage());
		}
		return s;
	}
	
	/**
	 * Scan result capability strings such as "[WPA2-EAP-CCMP]" contain "-EAP-". The capabilities
	 * argument must not be null.
	 */
	public static boolean isEnterprise(String capabilities) {
		return capabilities.contains("-EAP-");
	}
	
	public String getSSID() {
		return ssid;
	}
	
	public String getEapMethod() {
		return eapMethod;
	}

	public String getPhase2Auth() {
		return phase2Auth;
	}

	public String getAnonId() {
		return anonId;
	}

	public String getCaCertificate() {
		return caCert;
	}
	
	public String getIdentity() {
		return identity;
	}

	public String getPassword() {
		return password;
	}
	
	public String getClientCert() {
		return clientCert;
	}

	/**
	 * Mutates the passed config and returns the same object.
	 */
	public static WifiConfiguration configureEapNetwork(WifiConfiguration config, String identity, String password, String eapMethod, String phase2Auth, String caCert, String anonIdent) {
    	Log.d(TAG, "########## CONFIGURE EAP NETWORK ###########");
		Log.d(TAG, "IDENTITY: " + identity);
		Log.d(TAG, "PASSWORD: " + (password != null ? "****" : null));
		Log.d(TAG, "EAP METHOD: " + eapMethod);
		Log.d(TAG, "PHASE2 AUTH: " + phase2Auth);
		Log.d(TAG, "CA CERT: " + caCert);
		Log.d(TAG, "ANON INDENT: " + anonIdent);
		Log.d(TAG, "############################################");

		if (NONE.equals(phase2Auth)) {
		}
		if (UNSPECIFIED.equals(caCert)) {
		}


        if(password != null) {
            // The quotes mark the value as a passphrase string rather than a hex key.
            config.preSharedKey = "\"" + password + "\"";
        }
        
        // Makes the network be probed for by SSID even when the access point does not broadcast
        // it.
        config.hiddenSSID = true;

    	// Each bit set is cleared before setting, so bits already present in the passed config do
    	// not carry over.
    	config.allowedKeyManagement.clear();
    	config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
    	config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
    	config.allowedGroupCiphers.clear();
    	config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
    	config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
    	config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
    	config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
    	config.allowedPairwiseCiphers.clear();
    	config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
    	config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
    	config.allowedProtocols.clear();
    	config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
    	config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        try{
        	Class[] wcClasses = WifiConfiguration.class.getClasses();
    		Class wcEnterpriseField = null;
    		for(Class wcClass : wcClasses)
    		    if (wcClass.getName().equals("android.net.wifi.WifiConfiguration$EnterpriseField")) {
    		        wcEnterpriseField = wcClass;
    		    	break;
    		      }
    		Field wcefAnonymousId = null, wcefCaCert = null, wcefClientCert = null,
    		    wcefEap = null, wcefIdentity = null, wcefPassword = null,
    		        wcefPhase2 = null, wcefPrivateKey = null;

    		Field[] wcefFields = WifiConfiguration.class.getFields();
    		for(Field wcefField : wcefFields) {
    		    if (wcefField.getName().equals("anonymous_identity")) {
    		        wcefAnonymousId = wcefField;
    		    } else if (wcefField.getName().equals("ca_cert")) {
    		        wcefCaCert = wcefField;
    		    } else if (wcefField.getName().equals("client_cert")) {
    		        wcefClientCert = wcefField;
    		    } else if (wcefField.getName().equals("eap")) {
    		        wcefEap = wcefField;
    		    } else if (wcefField.getName().equals("identity")) {
    		        wcefIdentity = wcefField;
    		    } else if (wcefField.getName().equals("password")) {
    		        wcefPassword = wcefField;
    		    } else if (wcefField.getName().equals("phase2")) {
    		        wcefPhase2 = wcefField;
    		    } else if (wcefField.getName().equals("private_key")) {
    		        wcefPrivateKey = wcefField;
    		    }
    		}

    		Method wcefSetValue = null;
    		// There is no break here, so the last public method named setValue is the one kept.
    		for(Method m : wcEnterpriseField.getMethods()) {
    		    if (m.getName().trim().equals("setValue")) {
    		        wcefSetValue = m;
    		    }
    		}
    	
            safeInvoke(wcefSetValue, wcefEap, config);
            safeInvoke(wcefSetValue, wcefPhase2, config);
            safeInvoke(wcefSetValue, wcefAnonymousId, config);
            safeInvoke(wcefSetValue, wcefCaCert, config);
            safeInvoke(wcefSetValue, wcefIdentity, config);
            safeInvoke(wcefSetValue, wcefPassword, config);
            safeInvoke(wcefSetValue, wcefClientCert, config);
    	} catch(Exception e){
    		Log.d(TAG,e!=null?e.toString():"Exception!!");
    	}

		return config;
	}
}
