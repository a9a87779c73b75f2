/*
 * Holds the FACEBOOK network's ad unit keys for the banner, advanced, full, reward and native
 * banner formats as a Serializable object whose public fields and setters can change them at any
 * time.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyFacebookParameter implements Serializable {
    /**
     * Every key starts as an empty string rather than null, so an unset key reads as empty unless
     * a caller assigns null.
     */
    public String KEY_FACEBOOK_BANNER = "";
    public String KEY_FACEBOOK_ADVANCED  = "";
    public String KEY_FACEBOOK_FULL = "";
    public String KEY_FACEBOOK_REWARD = "";
    public String KEY_FACEBOOK_BANNER_NATIVE = "";

    public KeyFacebookParameter() {

    }

    /**
     * The parameter order is banner, advanced, full, then native banner, which differs from the
     * field order; the reward key keeps its empty default.
     */
    public KeyFacebookParameter(String KEY_FACEBOOK_BANNER, String KEY_FACEBOOK_ADVANCED, String KEY_FACEBOOK_FULL, String KEY_FACEBOOK_BANNER_NATIVE) {
        this.KEY_FACEBOOK_BANNER = KEY_FACEBOOK_BANNER;
        this.KEY_FACEBOOK_ADVANCED = KEY_FACEBOOK_ADVANCED;
        this.KEY_FACEBOOK_FULL = KEY_FACEBOOK_FULL;
        this.KEY_FACEBOOK_BANNER_NATIVE = KEY_FACEBOOK_BANNER_NATIVE;
    }

    @Override
    public String toString() {
        // Puts each key on its own line and ends with a newline, so the text joined by
        // KeyAdParameter.toString stays line-separated.
        return "KEY_FACEBOOK_BANNER = "+KEY_FACEBOOK_BANNER+
                "\nKEY_FACEBOOK_ADVANCED = "+KEY_FACEBOOK_ADVANCED+
                "\nKEY_FACEBOOK_ADVANCED_BANNER = "+KEY_FACEBOOK_BANNER_NATIVE+
                "\nKEY_FACEBOOK_FULL = "+KEY_FACEBOOK_FULL+
                "\n";
    }

    public String getKEY_FACEBOOK_BANNER() {
        return KEY_FACEBOOK_BANNER;
    }

    public void setKEY_FACEBOOK_BANNER(String KEY_FACEBOOK_BANNER) {
        this.KEY_FACEBOOK_BANNER = KEY_FACEBOOK_BANNER;
    }

    public String getKEY_FACEBOOK_ADVANCED() {
        return KEY_FACEBOOK_ADVANCED;
    }

    public void setKEY_FACEBOOK_ADVANCED(String KEY_FACEBOOK_ADVANCED) {
        this.KEY_FACEBOOK_ADVANCED = KEY_FACEBOOK_ADVANCED;
    }

    public String getKEY_FACEBOOK_FULL() {
        return KEY_FACEBOOK_FULL;
    }

    public void setKEY_FACEBOOK_FULL(String KEY_FACEBOOK_FULL) {
        this.KEY_FACEBOOK_FULL = KEY_FACEBOOK_FULL;
    }

    public String getKEY_FACEBOOK_REWARD() {
        return KEY_FACEBOOK_REWARD;
    }

    public void setKEY_FACEBOOK_REWARD(String KEY_FACEBOOK_REWARD) {
        this.KEY_FACEBOOK_REWARD = KEY_FACEBOOK_REWARD;
    }

    /**
     * Returns the native banner key, which is empty until set.
     */
    public String getKEY_FACEBOOK_BANNER_NATIVE() {
        return KEY_FACEBOOK_BANNER_NATIVE;
    }

    public void setKEY_FACEBOOK_BANNER_NATIVE(String KEY_FACEBOOK_BANNER_NATIVE) {
        this.KEY_FACEBOOK_BANNER_NATIVE = KEY_FACEBOOK_BANNER_NATIVE;
    }
}
