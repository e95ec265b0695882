/*
 * Maps single-letter gender codes to enum constants; fromCode compares case-insensitively, so "m"
 * gives MALE, while an unknown or null code gives UNDEFINED.
 */
package com.wellalix.OnTheMap.enums;

// справочник пола пользователя
public enum Gender {
    MALE("M"),
    FEMALE("F"),
    UNDEFINED("?");

    Gender(final String code) {
        this.code = code;
    }

    public String code;

    public static Gender fromCode(final String code) {
        for (final Gender providerType : Gender.values()) {
            if (providerType.code.equalsIgnoreCase(code)) {
                return providerType;
            }
        }
        return UNDEFINED;
    }

}
