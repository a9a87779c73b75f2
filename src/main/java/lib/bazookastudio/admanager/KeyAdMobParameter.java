/*
 * Holds the ad unit key strings for the banner, full, advanced and reward ad formats in one
 * Serializable object, which can be set through the public fields, the constructor or the setters.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyAdMobParameter implements Serializable {
    /**
     * The fields have no initializer, so any key not yet set stays null.
     */
    public String KEY_ADMOB_BANNER  ;
    public String KEY_ADMOB_FULL ;
    public String KEY_ADMOB_ADVANCED ;
    public String KEY_ADMOB_REWARD ;

    @Override
    public String toString() {
        // Builds a newline-separated listing of the banner, full and advanced keys, ending in a
        // newline; KeyAdParameter.toString concatenates this text directly.
        return "KEY_ADMOB_BANNER = "+ KEY_ADMOB_BANNER+
                "\nKEY_ADMOB_FULL = "+ KEY_ADMOB_FULL+
                "\nKEY_ADMOB_ADVANCED = "+ KEY_ADMOB_ADVANCED+
                "\n";
    }
    public KeyAdMobParameter() {

    }

    /**
     * Leaves the reward key null; it is set only through setKEY_ADMOB_REWARD or the public field.
     */
    public KeyAdMobParameter(String KEY_ADMOB_BANNER, String KEY_ADMOB_FULL, String KEY_ADMOB_ADVANCED) {
        this.KEY_ADMOB_BANNER = KEY_ADMOB_BANNER;
        this.KEY_ADMOB_FULL =  KEY_ADMOB_FULL;
        this.KEY_ADMOB_ADVANCED = KEY_ADMOB_ADVANCED;
    }

    public String getKEY_ADMOB_BANNER() {
        return KEY_ADMOB_BANNER;
    }

    public void setKEY_ADMOB_BANNER(String KEY_ADMOB_BANNER) {
        this.KEY_ADMOB_BANNER = KEY_ADMOB_BANNER;
    }

    public String getKEY_ADMOB_FULL() {
        return KEY_ADMOB_FULL;
    }

    public void setKEY_ADMOB_FULL(String KEY_ADMOB_FULL) {
        this.KEY_ADMOB_FULL = KEY_ADMOB_FULL;
    }

    public String getKEY_ADMOB_ADVANCED() {
        return KEY_ADMOB_ADVANCED;
    }

    public void setKEY_ADMOB_ADVANCED(String KEY_ADMOB_ADVANCED) {
        this.KEY_ADMOB_ADVANCED = KEY_ADMOB_ADVANCED;
    }

    public String getKEY_ADMOB_REWARD() {
        return KEY_ADMOB_REWARD;
    }

    public void setKEY_ADMOB_REWARD(String KEY_ADMOB_REWARD) {
        this.KEY_ADMOB_REWARD = KEY_ADMOB_REWARD;
    }
}
