/*
 * Bundles the key sets of the two ad networks so both can be passed around as one Serializable
 * object.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyAdParameter implements Serializable {
    /**
     * Either reference may be null, since the no-argument constructor leaves both unset.
     */
    public KeyAdMobParameter keyAdMobParameter;
    public KeyFacebookParameter keyFacebookParameter;

    /**
     * Stores the given references without copying them.
     */
    public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
        this.keyAdMobParameter = keyAdMobParameter;
        this.keyFacebookParameter = keyFacebookParameter;
    }

    public KeyAdParameter() {
    }

    @Override
    public String toString() {
        // Joins the two nested toString texts under a header line, and a null member appears as
        // the word null.
        return "KeyAdParameter\n" +
                keyAdMobParameter+
                keyFacebookParameter+
                "\n";
    }

    public KeyAdMobParameter getKeyAdMobParameter() {
        return keyAdMobParameter;
    }

    public void setKeyAdMobParameter(KeyAdMobParameter keyAdMobParameter) {
        this.keyAdMobParameter = keyAdMobParameter;
    }

    public KeyFacebookParameter getKeyFacebookParameter() {
        return keyFacebookParameter;
    }

    public void setKeyFacebookParameter(KeyFacebookParameter keyFacebookParameter) {
        this.keyFacebookParameter = keyFacebookParameter;
    }
}
