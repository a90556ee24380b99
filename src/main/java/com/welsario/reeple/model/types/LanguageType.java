/*
 * Each constant stores a fixed code that getLanguage returns. The enum holds no other state, and
 * the codes are fixed when the enum is compiled.
 */
package com.welsario.reeple.model.types;

/**
 * The languages the app offers, each with the language code that its Locale is built from.
 */
public enum LanguageType {
    Turkish("tr"),
    English("en"),
    German("de"),
    Spain("es"),
    France("fr"),
    Portuguese("pt");

    private final String language;

    LanguageType(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
