/*
 * Plain holder for emergency contact data: the nearest cross street and the police, fire and
 * medical phone numbers, each stored and returned as given through its own setter and getter, with
 * no checking.
 */
package com.pelrevel.phone.models;

public class AgencyContacts {
  private String crossStreet;
  private String firePhoneNumber;
  private String medicalPhoneNumber;
  private String policePhoneNumber;

  /**
   * 
   *  Nearest crossing streets.
   */
	public void setCrossStreet(String crossStreetIn)
	{
		this.crossStreet = crossStreetIn;
	}
	
	public String getCrossStreet()
	{
		return crossStreet;
	}


  /**
   * 
   *  Police phone number.
   */
	public void setPolicePhoneNumber(String policePhoneNumberIn)
	{
		this.policePhoneNumber = policePhoneNumberIn;
	}
	
	public String getPolicePhoneNumber()
	{
		return policePhoneNumber;
	}


  /**
   * 
   *  Fire department phone number.
   */
	public void setFirePhoneNumber(String firePhoneNumberIn)
	{
		this.firePhoneNumber = firePhoneNumberIn;
	}
	
	public String getFirePhoneNumber()
	{
		return firePhoneNumber;
	}

  /**
   * 
   *  Medical phone number.
   */
	public void setMedicalPhoneNumber(String medicalPhoneNumberIn)
	{
		this.medicalPhoneNumber = medicalPhoneNumberIn;
	}
	
	public String getMedicalPhoneNumber()
	{
		return medicalPhoneNumber;
	}

  /**
   * All four fields stay null until their setters run, so any getter can return null.
   */
  public AgencyContacts() {  }

}
