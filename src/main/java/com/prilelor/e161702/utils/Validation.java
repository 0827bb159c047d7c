/*
 * Provides regex-based checks for form input, such as names, matching passwords, email addresses
 * and phone numbers. Each method returns a plain boolean and keeps no state between calls.
 */
package com.prilelor.e161702.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation {

    public boolean isCharValid(String s) {

        boolean match = false;
        // The star also accepts the empty string, so "" passes. Digits or punctuation fail, for
        // example "Ann_B" passes and "Ann1" fails.
        String expression = "^[a-z_A-Z ]*$";
        CharSequence inputstr = s;
        Pattern ptn = Pattern.compile(expression);
        Matcher match1 = ptn.matcher(inputstr);

        if (match1.matches())
            match = true;

        return match;
    }



    public boolean checkConfirmPassword(String password, String confirmPassword) {
        boolean pstatus = false;
        // Returns false when either value is null, so equals is never called on a null reference.
        if (confirmPassword != null && password != null) {
            if (password.equals(confirmPassword)) {
                pstatus = true;
            }
        }
        return pstatus;
    }



    public boolean isValidEmail(String edt) {
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);

        Matcher matcher = pattern.matcher(edt);
        return matcher.matches();

    }

    public boolean isNumValid(String phoneNumber) {


        CharSequence phone = phoneNumber;
        // TextUtils.isEmpty treats null and "" alike, so both return false before any pattern
        // matching.
        if (!TextUtils.isEmpty(phone)) {
            if (Patterns.PHONE.matcher(phone).matches()) {
                return true;
            } else {

                return false;
            }
        } else
        {
            return false;
        }

    }


    public boolean ismobile(String mobile) {

        boolean match = false;
        // Needs exactly ten characters from the class, so "9876543210" matches while nine or
        // eleven digits fail.
        String expression = "^[0-9-1+]{10}$";
        CharSequence inputstr = mobile;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputstr);

        if (matcher.matches()) {
            match = true;
        }

        return match;
    }
}
