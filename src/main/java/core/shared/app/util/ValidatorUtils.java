/*
 * Checks user-entered names, mobile numbers and certificate numbers with regular expressions; any
 * null input fails.
 */
package core.shared.app.util;

public final class ValidatorUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Accepts 2 to 20 characters, each a CJK ideograph, a Latin letter or a middle dot.
     */
    public static boolean isValidName(String name) { return matches(name, "[\\u4e00-\\u9fa5A-Za-z·]{2,20}"); }
    /**
     * Accepts eleven digits that start with 1 and whose second digit is 3 to 9.
     */
    public static boolean isMobile(String mobile) { return matches(mobile, "1[3-9]\\d{9}"); }
    public static boolean isValidPhone(String phone) { return isMobile(phone); }
    public static boolean isPhoneValid(String phone) { return isMobile(phone); }

    public static boolean isValidIdCard(String idCard) {
        // Checks the shape: 18 characters with a non-zero first digit, a birth year from 1800 to
        // 2099, month 01-12, day 01-31, and a final digit or X.
        if (!matches(idCard, "[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        // The weighted sum of the first 17 digits modulo 11 picks the expected last character:
        // remainder 0 gives 1, 1 gives 0, and 2 gives X.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    public static boolean isValidCertificate(String certType, String certNo) {
        switch (certType) {
            case "1":
                return isValidIdCard(certNo);
            case "C":
                return matches(certNo, "[HMhm]\\d{8}(\\d{2})?");
            case "G":
                return matches(certNo, "\\d{8}(\\d{2})?");
            case "B":
                return matches(certNo, "[A-Za-z0-9]{5,17}");
            default:
                return certNo != null && !certNo.trim().isEmpty();
        }
    }

    private static boolean matches(String text, String regex) { return text != null && text.matches(regex); }
}
