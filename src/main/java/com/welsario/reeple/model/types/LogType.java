/*
 * Plain constants with no fields; name() returns each spelling exactly as written, underscores
 * included.
 */
package com.welsario.reeple.model.types;

/**
 * The analytics parameter names and permission types; each is logged under its own name.
 */
public enum LogType {
    username,
    permisson_type,
    allow,
    referrer_url,
    language,
    read_external_permisson,
    write_external_permisson
}
