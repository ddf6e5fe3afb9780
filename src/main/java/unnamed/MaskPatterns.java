package unnamed;

/**
 * The eight QR code mask patterns, numbered 0 to 7.
 */
final class MaskPatterns {
    private static final int NUM_MASK_PATTERNS = 8;

    private MaskPatterns() {
    }

    static boolean isValid(int maskPattern) {
        return maskPattern >= 0 && maskPattern < NUM_MASK_PATTERNS;
    }
}
