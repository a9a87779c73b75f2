/*
 * Holds optional styling values for a native ad view: a background value, title, social and button
 * text colours, and a button drawable. Instances are made only through the nested Builder, whose
 * setters chain, and the plain setters can change them afterwards; int fields default to 0 and the
 * drawable to null.
 */
package dg.facebook;

import android.graphics.drawable.Drawable;

public class FacebookAdvancedOptions {
    private int backgroundView = 0;
    private int titleTextColor = 0;
    private int socialTextColor = 0;
    private Drawable selectorButton = null;
    private int buttonTextColor = 0;

    public int getBackgroundView() {
        return backgroundView;
    }

    public void setBackgroundView(int backgroundView) {
        this.backgroundView = backgroundView;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getSocialTextColor() {
        return socialTextColor;
    }

    public void setSocialTextColor(int socialTextColor) {
        this.socialTextColor = socialTextColor;
    }

    public Drawable getSelectorButton() {
        return selectorButton;
    }

    public void setSelectorButton(Drawable selectorButton) {
        this.selectorButton = selectorButton;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * Private so that options can only be created by Builder.build, which copies each builder
     * field once.
     */
    private FacebookAdvancedOptions(Builder builder) {
        backgroundView = builder.backgroundView;
        titleTextColor = builder.titleTextColor;
        socialTextColor = builder.socialTextColor;
        selectorButton = builder.selectorButton;
        buttonTextColor = builder.buttonTextColor;
    }

    /**
     * Each build call returns a new options object holding the builder's current values, so later
     * builder changes do not affect objects already built; the Drawable is shared by reference,
     * not copied.
     */
    public static final class Builder {
        private int backgroundView = 0;
        private int titleTextColor = 0;
        private int socialTextColor = 0;
        private Drawable selectorButton = null;
        private int buttonTextColor = 0;


        public final Builder setBackgroundView(int backgroundView) {
            this.backgroundView = backgroundView;
            return this;
        }

        public final Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public final Builder setSocialTextColor(int socialTextColor) {
            this.socialTextColor = socialTextColor;
            return this;
        }

        public final Builder setSelectorButton(Drawable selectorButton) {
            this.selectorButton = selectorButton;
            return this;
        }

        public final Builder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public final FacebookAdvancedOptions build() {
            return new FacebookAdvancedOptions(this);
        }
    }
}
