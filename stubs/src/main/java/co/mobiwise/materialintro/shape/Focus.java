/*
 * Part of the intro-hint stand-in: the Focus values that the app passes to MaterialIntroView.Builder.
 */
package co.mobiwise.materialintro.shape;

public enum Focus {
    MINIMUM
}
