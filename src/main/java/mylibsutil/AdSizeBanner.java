package mylibsutil;

/**
 * Banner heights in dp. HEIGHT_ADAPTIVE_BANNER is an anchored adaptive banner: its value is the smallest height it takes.
 */
public enum AdSizeBanner {
    HEIGHT_50DP(50), HEIGHT_100DP(100), HEIGHT_250DP(250), HEIGHT_ADAPTIVE_BANNER(50);

    private final int value;

    AdSizeBanner(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
