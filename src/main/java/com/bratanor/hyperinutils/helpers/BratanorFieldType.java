package com.bratanor.hyperinutils.helpers;

/**
 * The form fields BratanorFieldHelper validates.
 */
public enum BratanorFieldType {
    FIRST_NAME,
    LAST_NAME,
    EMAIL,
    POSTAL_CODE,
    PHONE_NUMBER,
    BIRTH_DATE,
    VERIFICATION_CODE
}
