/*
 * Two bare constants with no fields or behaviour of their own.
 */
package com.welsario.reeple.model.types;

/**
 * What a saved profile picture is for.
 */
public enum Type {
    Download,
    Share
}
