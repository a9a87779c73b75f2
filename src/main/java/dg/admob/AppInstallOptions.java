/*
 * Holds five styling values for an app-install ad layout: a background int, three text colors and
 * a selector drawable. Instances are made only through the nested Builder, whose build copies each
 * builder field into a new object. After that, the setters change single values, and reset puts
 * all of them back to zero or null. These are the same defaults that a fresh Builder starts with.
 */
package dg.admob;

import android.graphics.drawable.Drawable;

public class AppInstallOptions {
    private int backgroundView = 0;
    private int headlineTextColor = 0;
    private int storeTextColor = 0;
    private Drawable selectorButton = null;
    private int buttonTextColor = 0;

    /**
     * Private, so Builder.build is the only way to create an instance. The ints are copied, so
     * later builder calls don't change this object, but the Drawable reference is shared with the
     * builder.
     */
    private AppInstallOptions(Builder builder) {
        this.backgroundView = builder.backgroundView;
        this.headlineTextColor = builder.headlineTextColor;
        this.storeTextColor = builder.storeTextColor;
        this.selectorButton = builder.selectorButton;
        this.buttonTextColor = builder.buttonTextColor;
    }

    /**
     * Restores exactly the defaults of a new Builder: zero for the four ints and null for the
     * drawable.
     */
    public void reset() {
        this.backgroundView = 0;
        this.headlineTextColor = 0;
        this.storeTextColor = 0;
        this.selectorButton = null;
        this.buttonTextColor = 0;
    }

    public int getBackgroundView() {
        return backgroundView;
    }
    public void setBackgroundView(int backgroundView) {
        this.backgroundView = backgroundView;
    }

    public int getHeadlineTextColor() {
        return headlineTextColor;
    }
    public void setHeadlineTextColor(int headlineTextColor) {
        this.headlineTextColor = headlineTextColor;
    }

    public int getStoreTextColor() {
        return storeTextColor;
    }
    public void setStoreTextColor(int storeTextColor) {
        this.storeTextColor = storeTextColor;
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
     * Each setter returns this so that calls can be chained, and any value left unset keeps its
     * zero or null default.
     */
    public static final class Builder {
        private int backgroundView = 0;
        private int headlineTextColor = 0;
        private int storeTextColor = 0;
        private Drawable selectorButton = null;
        private int buttonTextColor = 0;

        public Builder() {
        }

        public final Builder setBackgroundView(int backgroundView) {
            this.backgroundView = backgroundView;
            return this;
        }

        public final Builder setHeadlineTextColor(int headlineTextColor) {
            this.headlineTextColor = headlineTextColor;
            return this;
        }

        public final Builder setStoreTextColor(int storeTextColor) {
            this.storeTextColor = storeTextColor;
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

        /**
         * Can be called more than once: each call gives an independent object, but all of them
         * point at the same Drawable.
         */
        public final AppInstallOptions build() {
            return new AppInstallOptions(this);
        }
    }
}
