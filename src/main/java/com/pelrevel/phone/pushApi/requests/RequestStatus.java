/*
 * Immutable record of whether the request with a given id succeeded. Its JSON root key is
 * "requestStatus".
 */
package com.pelrevel.phone.pushApi.requests;

import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName("requestStatus")
public class RequestStatus
{
  private final boolean sucess;
  private final String requestId;
  private final int statusCode;

  public RequestStatus(String requestId, boolean sucess)
  {
    // The only constructor always sets the status code to 0, so getStatusCode never returns
    // anything else.
    statusCode = 0;
    this.requestId = requestId;
    this.sucess = sucess;
  }
  
  public String getRequestId()
  {
    return requestId;
  }

  public boolean isSucess()
  {
    return sucess;
  }

  public int getStatusCode()
  {
    return statusCode;
  }
}
