package com.veldatia.carpm_mechanic.pages.remoteDiagnostic;

/**
 * Result of looking up a chat partner's detail (type "Email" or "Name") in the realtime database.
 */
public interface FirebaseUtilsInterface {
    /**
     * type says which detail was looked up, so one listener can serve both lookups.
     */
    void onSuccess(String receiver, String type);

    void onFailure(String type);
}
