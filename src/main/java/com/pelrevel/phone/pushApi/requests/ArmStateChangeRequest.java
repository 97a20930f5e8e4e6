/*
 * Immutable request to arm or disarm the system. It has no request id of its own;
 * PushApiRequestHelper always sends it under the fixed id "setArmStateRequest". When serialized
 * through PushRequest.toJson it is wrapped under the "armStateChange" key, and buildMessage is the
 * creator Jackson calls when reading one back.
 */
package com.pelrevel.phone.pushApi.requests;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName("armStateChange")
public class ArmStateChangeRequest extends PushRequest {

  /**
   * Together, arming, stay and instant encode the mode. The helper maps DISARM to all three false,
   * ARM_AWAY to arming only, and ARM_STAY_INSTANT to all three true.
   */
  private final boolean arming;
  private final boolean stay;
  private final boolean instant;
  /**
   * The user code is stored exactly as given and appears unchanged in toString output.
   */
  private final String userCode;
  private final boolean exitDelayEnabled;
  private final boolean bypassAll;
  /**
   * The helper fills this from PelreVelApplication.isHppLocal(). It sets exitDelayEnabled and
   * bypassAll to true on every request it builds.
   */
  private final boolean isLocal;

  public ArmStateChangeRequest(boolean arming, boolean stay, boolean instant, String userCode,
      boolean exitDelayEnabled, boolean bypassAll, boolean isLocal) {

    this.arming = arming;
    this.stay = stay;
    this.instant = instant;
    this.userCode = userCode;
    this.exitDelayEnabled = exitDelayEnabled;
    this.bypassAll = bypassAll;
    this.isLocal = isLocal;
  }

  public boolean isArming() {
    return arming;
  }

  public boolean isStay() {
    return stay;
  }

  public boolean isInstant() {
    return instant;
  }

  public String getUserCode() {
    return userCode;
  }

  public boolean isExitDelayEnabled() {
    return exitDelayEnabled;
  }

  public boolean isBypassAll() {
    return bypassAll;
  }

  public boolean isLocal() {
    return isLocal;
  }

  @Override
  public String toString() {
    // Prints each flag as true or false through %b, in the same order as the constructor
    // arguments.
    return String.format("ArmStateChangeRequest {arming: %b, stay: %b, instant: %b, userCode: %s: exitDelay: %b, bypassAll: %b, isLocal: %b}",
        arming, stay, instant, userCode, exitDelayEnabled, bypassAll, isLocal);
  }

  /**
   * The JSON key "exitDelay" is read into exitDelayEnabled; every other key matches its parameter
   * name.
   */
  @JsonCreator
  public static ArmStateChangeRequest buildMessage(@JsonProperty("arming") boolean arming,
      @JsonProperty("stay") boolean stay,
      @JsonProperty("instant") boolean instant,
      @JsonProperty("userCode") String userCode,
      @JsonProperty("exitDelay") boolean exitDelayEnabled,
      @JsonProperty("bypassAll") boolean bypassAll,
      @JsonProperty("isLocal") boolean isLocal) {

    return new ArmStateChangeRequest(arming, stay, instant, userCode, exitDelayEnabled, bypassAll, isLocal);
  }
}
