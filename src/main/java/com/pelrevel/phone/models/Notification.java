/*
 * Holds one notification recipient entry with an int format code for SMS or email, and compares by
 * value over all six fields so that equal entries hash alike.
 */
package com.pelrevel.phone.models;

public class Notification {

	/**
	 * Format codes stored in format; since format defaults to 0, a new Notification is SMS until
	 * setFormat is called.
	 */
	public static final int FORMAT_SMS = 0, FORMAT_EMAIL = 1;

	private int id;
	private int format;
	private int mobileType;
	private String description;
	private String nickName;
	private String recipient;

	public int getId() {
		return id;
	}
	public void setId(int value) {
		this.id = value;
	}
	public int getFormat() {
		return format;
	}
	public void setFormat(int value) {
		this.format = value;
	}
	public int getMobileType() {
		return mobileType;
	}
	public void setMobileType(int value) {
		this.mobileType = value;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String value) {
		this.description = value;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String value) {
		this.nickName = value;
	}
	public String getRecipient() {
		return recipient;
	}
	public void setRecipient(String value) {
		this.recipient = value;
	}
	/**
	 * Any format other than the two constants makes both isEmail and isSMS return false.
	 */
	public boolean isEmail() {
		return format == FORMAT_EMAIL;
	}
	public boolean isSMS() {
		return format == FORMAT_SMS;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// The getClass check keeps subclass instances from equalling this class.
		if (o ==  null || getClass() != o.getClass())
			return false;

		Notification that = (Notification) o;

		if (format != that.format)
			return false;
		if (id != that.id)
			return false;
		if (mobileType != that.mobileType)
			return false;
		if (description != null ? !description.equals(that.description) : that.description !=  null)
			return false;
		if (nickName != null ? !nickName.equals(that.nickName) : that.nickName !=  null)
			return false;
		if (recipient != null ? !recipient.equals(that.recipient) : that.recipient !=  null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines the same six fields that equals compares, multiplying by 31 at each step, with
		// a null string adding 0, so equal objects get equal hashes.
		int result = id;
		result = 31 * result + format;
		result = 31 * result + mobileType;
		result = 31 * result + (description != null ? description.hashCode(): 0);
		result = 31 * result + (nickName != null ? nickName.hashCode(): 0);
		result = 31 * result + (recipient != null ? recipient.hashCode(): 0);
		return result;
	}
}
