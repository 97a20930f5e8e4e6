package com.pelrevel.phone.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple class for determining whether onboarding is required, and if so, which steps get
 * executed.
 * 
 */
public class OnboardingController
{
    /**
     * Enumeration of usable "types" of onboarding activities that can be executed.
     * 
     * Note: the order of the values below matter, so don't change the order here!
     */
    public enum OnboardingStep
    {
        ONBOARDING_START,
        CHANGE_PASSWORD,
        SECURITY_QUESTION,
        MONITORING_PASSCODE,
        EMERGENCY_CONTACT_PRIMARY,
        EMERGENCY_CONTACT_SECONDARY,
        MONITORING_ADDRESS_CSZ,
        MONITORING_ADDRESS_INTERSECTION,
        DISPATCH_INSTRUCTIONS,
        HOME_AND_FAMILY_PEOPLE,
        HOME_AND_FAMILY_PROPERTY,
        TERMS_AND_CONDITIONS,
        ALARM_REMINDERS,
        ONBOARDING_COMPLETE
    }

    private Map<OnboardingStep, Boolean> stepMap;
    private boolean isPasswordChangeRequired = false;
    private boolean isRegistered = false;
    private boolean doesContractExist = false;
    private boolean isContractSigned = false;
    private boolean contractSigningRequired;

    public OnboardingController(boolean isPasswordChangeRequired, boolean isRegistered, boolean doesContractExist, boolean isContractSigned)
    {
        this.isPasswordChangeRequired = isPasswordChangeRequired;
        this.isRegistered = isRegistered;
        this.doesContractExist = doesContractExist;
        this.isContractSigned = isContractSigned;
        initializeSteps();
    }

    /**
     * Indicates whether the customer agreement is required to be reviewed and signed.
     * 
     * @return true if the contract is required to be signed/accepted, false otherwise.
     */
    public boolean isContractSigningRequired()
    {
        return contractSigningRequired;
    }

    /**
     * Indicates whether this account requires any form of onboarding.
     * 
     * @return true if this account requires onboarding, false otherwise.
     */
    public boolean isOnboardingRequired()
    {
        return !isRegistered;
    }

    /**
     * Returns the next step that should be executed in the Onboarding sequence.
     * 
     * @param lastStep
     *            The last step that preceded this one. Identifies which step in the chain should be executed next.
     * @return The next step in the sequence that needs to be executed.
     */
    public OnboardingStep getNextStepToExecute(OnboardingStep lastStep)
    {
        OnboardingStep nextStep = null;
        int offset = 1;
        boolean complete = lastStep == OnboardingStep.ONBOARDING_COMPLETE;

        if (!complete)
        {
            for (int i = lastStep.ordinal() + offset; i <= OnboardingStep.ONBOARDING_COMPLETE.ordinal(); i++)
            {
                OnboardingStep step = OnboardingStep.values()[i];
                if (shouldExecuteStep(step))
                {
                    nextStep = step;
                    break;
                }
            }
        }
        return nextStep;
    }
    
    /**
     * Returns the previous step that should be executed in the Onboarding sequence.
     * 
     * @param lastStep
     *            The current step. Identifies which earlier step in the chain should be executed.
     * @return The previous step in the sequence that needs to be executed, or null if there is none.
     */
    public OnboardingStep getPreviousStepToExecute(OnboardingStep lastStep)
    {
        OnboardingStep nextStep = null;
        int offset = 1;

        for (int i = lastStep.ordinal() - offset; i > OnboardingStep.ONBOARDING_START.ordinal(); i--)
        {
            OnboardingStep step = OnboardingStep.values()[i];
            if (shouldExecuteStep(step))
            {
                nextStep = step;
                break;
            }
        }
        return nextStep;
    }
    
    /**
     * Indicates if the specified step should be executed in the current process or not.
     * 
     * @param step The {@link OnboardingStep} to check.
     * @return true if the step should be executed, false otherwise.
     */
    public boolean shouldExecuteStep(OnboardingStep step)
    {
        Boolean shouldExecute = stepMap.get(step);
        
        // Steps without an entry in the map default to true.
        shouldExecute = shouldExecute == null ? true : shouldExecute;
        
        return shouldExecute;
    }
    
    private void initializeSteps()
    {
        stepMap = new HashMap<OnboardingStep, Boolean>(OnboardingStep.values().length);
        contractSigningRequired = doesContractExist && !isContractSigned;
        
        stepMap.put(OnboardingStep.CHANGE_PASSWORD, isPasswordChangeRequired);
        
        stepMap.put(OnboardingStep.SECURITY_QUESTION, true);
        stepMap.put(OnboardingStep.MONITORING_PASSCODE, true);
        stepMap.put(OnboardingStep.EMERGENCY_CONTACT_PRIMARY, true);
        stepMap.put(OnboardingStep.EMERGENCY_CONTACT_SECONDARY, true);
        stepMap.put(OnboardingStep.MONITORING_ADDRESS_CSZ, true);
        stepMap.put(OnboardingStep.MONITORING_ADDRESS_INTERSECTION, true);
        stepMap.put(OnboardingStep.DISPATCH_INSTRUCTIONS, true);
        stepMap.put(OnboardingStep.HOME_AND_FAMILY_PEOPLE, true);
        stepMap.put(OnboardingStep.HOME_AND_FAMILY_PROPERTY, true);
        stepMap.put(OnboardingStep.TERMS_AND_CONDITIONS, true);
        stepMap.put(OnboardingStep.ALARM_REMINDERS, true);
    }    
}
