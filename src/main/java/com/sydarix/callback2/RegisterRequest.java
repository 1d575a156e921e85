/*
 * Declares one registration call taking a String tag, an int request code and eighteen more
 * strings, all positional, so implementers and callers must keep the same argument order.
 */
package com.sydarix.callback2;

public interface RegisterRequest {

    void register(String tag, int requestCode, String phoneNum, String code, String countryId, String provinceId, String cityId, String districtId, String countryCode, String phoneNum1, String email, String password, String password2, String name, String registerName, String companyName, String companyEmail, String companyNature, String companyServices, String additionalInfo);
}
