/*
 * Carries login data, either a username and password or a uuid plus an endpoint id, and moves it
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must keep
 * the same field order. equals and hashCode cover all four fields with null treated as a value,
 * and isNewLogin compares only endpoint and username to decide whether stored credentials belong
 * to the same account. toString shows the password only as its length.
 */
package com.pelrevel.phone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrevel.phone.utils.PelreVelProperties;

public class LoginCredentials implements Parcelable {

	public String username;
	public String password;
	public String uuid;
	public String endpointUrlId;

	/**
	 * True whenever uuid is non-null, regardless of username or password.
	 */
	public boolean isUUID() {
		return uuid != null;
	}

	public LoginCredentials() {
	}

	public LoginCredentials(String username, String password, String uuid, String endpointUrlId) {
		this.username = username;
		this.password = password;
		this.uuid = uuid;
		this.endpointUrlId = endpointUrlId;
	}

	public LoginCredentials(Parcel in) {
		renderLoginCredentialsFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(password);
		dest.writeString(uuid);
		dest.writeString(endpointUrlId);
	}

	/**
	 * Reads strings in exactly the order writeToParcel writes them: username, password, uuid,
	 * endpointUrlId; changing one side without the other swaps the fields.
	 */
	private void renderLoginCredentialsFromParcel(Parcel in ) {
		username = in.readString();
		password = in.readString();
		uuid = in.readString();
		endpointUrlId = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public LoginCredentials createFromParcel(Parcel in) {
			return new LoginCredentials(in);
		}

		@Override
		public LoginCredentials[] newArray(int size) {
			return new LoginCredentials[size];
		}
	};


	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getEndpointUrlId() {
		return endpointUrlId;
	}

	public void setEndpointUrlId(String endpointUrlId) {
		this.endpointUrlId = endpointUrlId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof LoginCredentials))
			return false;

		LoginCredentials that = (LoginCredentials) o;

		if (endpointUrlId != null ? !endpointUrlId.equals(that.endpointUrlId) : that.endpointUrlId != null)
			return false;
		if (password != null ? !password.equals(that.password) : that.password != null)
			return false;
		if (username != null ? !username.equals(that.username) : that.username != null)
			return false;
		if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = username != null ? username.hashCode(): 0;
		result = 31 * result + (password != null ? password.hashCode(): 0);
		result = 31 * result + (uuid != null ? uuid.hashCode(): 0);
		result = 31 * result + (endpointUrlId != null ? endpointUrlId.hashCode(): 0);
		return result;
	}

	/**
	 * newLoginCredentials has its getters called directly, so it must not be null; the original
	 * may be null, which counts as a new login.
	 */
	public static boolean isNewLogin(LoginCredentials originalLoginCredentials, LoginCredentials newLoginCredentials) {
		return isNewLogin(originalLoginCredentials, newLoginCredentials.getEndpointUrlId(),
				newLoginCredentials.getUsername());
	}

	public static boolean isNewLogin(LoginCredentials originalLoginCredentials, String newEndpoint, String newUserName) {
		// Defaults to true: a set uuidAccountSwitched flag or a null original, endpoint or
		// username forces a new login, while a missing properties instance still lets the
		// comparison run. Only an exact match of both endpoint and username gives false; password
		// and uuid are ignored, so a changed password alone is not a new login.
		boolean newLogin = true;

		if ((PelreVelProperties.getInstance() == null || !PelreVelProperties.getInstance().uuidAccountSwitched)
				&& originalLoginCredentials != null && newEndpoint != null
				&& originalLoginCredentials.getUsername() != null && newUserName != null) {
        
			if (newEndpoint.equals(originalLoginCredentials.getEndpointUrlId()) && newUserName.equals(originalLoginCredentials.getUsername())) {
				newLogin = false;
			}
		}

		return newLogin;
	}

	public boolean isValid() {
		// Needs an endpoint plus either both username and password or a uuid; the
		// non-short-circuit & evaluates both getters but gives the same result as && would.
		return getEndpointUrlId() != null
				&& ((getUsername() != null & getPassword() != null) || getUuid() != null);
	}

	@Override
	    public String toString() {
        return "LoginCredentials{" +
                "username='" + username + '\'' +
                ", password='(" + (password == null ? "null" : "length=" + password.length()) + ")'" +
                ", uuid='" + uuid + '\'' +
                ", endpointUrlId='" + endpointUrlId + '\'' +
                '}';
    }
}
