package com.pelrevel.phone.helpers;

/**
 * The class for storing all the extras values needed when starting new activities. 
 * <p>
 * These extras should be passed in to an intent as a bundle, using either
 * <pre>intent.putExtra()</pre> or <pre>intent.putExtras()</pre>.
 * </p><p>
 * To retrieve the values should use intent.getXxxExtra(), these 
 * retrieval methods return null if a value is not present with 
 * the value of the key parameter.
 * </p><p>
 * Example:
 * <pre>
 * Intent intent = getIntent();
 * Bundle extras = new Bundle();
 * extras.putCharSequence(Extras.EXTRA_TITLE, "setting title");
 * intent.putExtras(extras);
 * startActivity(intent)
 * 
 * .
 * .
 * .
 * 
 * In other activity:
 * Intent intent = getIntent();
 * CharSequence title = intent.getCharSequenceExtra(Extras.EXTRA_TITLE);
 * </pre> 
 * </p>
 */
public class Extras
{
	/**
	 * Use to pass in the title to be displayed by receiving activity. 
	 */
	public static final String EXTRA_TITLE = "ExtraTitle";
	/**
	 * Use to transfer the validated message. The message will be used/sent in 
	 * another activity.
	 */
	public static final String EXTRA_MESSAGE = "ExtraMessage";
	/**
	 * Use to indicate if this activity is called from startup.
	 */
	public static final String EXTRA_IS_STARTUP = "isStartup";
	/**
	 * Use to pass registered password to registration page.
	 */
	public static final String EXTRA_PASSWORD = "registeredPassword";
}
