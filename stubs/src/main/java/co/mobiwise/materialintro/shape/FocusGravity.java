/*
 * Part of the intro-hint stand-in: the FocusGravity values that the app passes to MaterialIntroView.Builder.
 */
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    CENTER, RIGHT
}
