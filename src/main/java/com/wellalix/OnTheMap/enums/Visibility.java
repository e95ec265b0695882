/*
 * Maps short visibility codes to enum constants; fromCode compares case-insensitively, so "ALL"
 * gives ALL and "cnt" gives FRIENDS, while an unknown or null code yields NONE.
 */
package com.wellalix.OnTheMap.enums;

// справочник управления видимостью
public enum Visibility {
    ALL("all"),
    FRIENDS("cnt"),
    NONE("non");

    Visibility(final String code) {
        this.code = code;
    }

    public String code;

    public static Visibility fromCode(final String code) {
        for (final Visibility providerType : Visibility.values()) {
            if (providerType.code.equalsIgnoreCase(code)) {
                return providerType;
            }
        }
        return NONE;
    }

}
