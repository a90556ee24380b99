/*
 * Stand-in for the intro-hint library, which no registry here serves: show() puts the info text
 * over the activity after the delay, and a tap takes it away. An idempotent hint is shown once per
 * usage id, which is remembered in the app's preferences. The focus, shape, padding and animation
 * settings only shape the drawing of the real library, so they are taken and not used.
 */
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {
    private static final String PREFERENCES_NAME = "material_intro_preferences";

    private final Activity activity;
    private final TextView infoText;
    private String usageId;
    private boolean idempotent;
    private long delayMillis;

    MaterialIntroView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        infoText = new TextView(activity);
        infoText.setTextColor(Color.WHITE);
        infoText.setTextSize(18);
        infoText.setPadding(48, 48, 48, 48);
        // The text always sits in the window's centre, unlike the real library, which places it
        // beside the focused target.
        addView(infoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(view -> dismiss());
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private void show() {
        if (idempotent && preferences().getBoolean(usageId, false)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing() || getParent() != null) {
                return;
            }
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (idempotent) {
                preferences().edit().putBoolean(usageId, true).apply();
            }
        }, delayMillis);
    }

    private void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            view = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder enableIcon(boolean enable) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focus) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            view.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            view.infoText.setText(text);
            return this;
        }

        public Builder setShape(ShapeType shape) {
            return this;
        }

        /**
         * The target is ignored here, so nothing is highlighted, unlike the real library, which
         * draws its focus around this view.
         */
        public Builder setTarget(View target) {
            return this;
        }

        public Builder setUsageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public Builder setTargetPadding(int padding) {
            return this;
        }

        public Builder setIdempotent(boolean idempotent) {
            view.idempotent = idempotent;
            return this;
        }

        public MaterialIntroView show() {
            view.show();
            return view;
        }
    }
}
