package com.veldatia.carpm_mechanic.pages.liveScan;

import com.veldatia.carpm_mechanic.apiCalls2.updateEmail.UpdateEmail;

/**
 * E-mail update body for the live data export: only the e-mail is known here, so name and phone
 * go empty.
 */
public class UpdateEmail2 extends UpdateEmail {

    public UpdateEmail2(String email) {
        // Name and phone are passed empty; only the third argument carries the e-mail.
        super("", "", email);
    }
}
