/*
 * Each constant pairs with a snake_case key string, read through getKey. LaunchTest reads stored
 * values straight from preferences by these keys, so changing a key no longer finds values saved
 * under the old one.
 */
package com.welsario.reeple.model.types;

/**
 * The keys under which the app keeps its values in PreferencesManager.
 */
public enum PreferencesType {
    SharedProfilePicture("shared_profile_picture"),
    SearchedUser("searched_user"),
    CheckedReferrer("checked_referrer"),
    ApplicationLanguage("application_language");

    private final String key;

    PreferencesType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
