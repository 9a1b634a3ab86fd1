/*
 * Forwards the input unchanged to AdConfigManager.convert and returns its result.
 */
package unnamed;

public class StringHelper {
    public static String convert(String input) {
        return com.telmeno.core.adcore.core.AdConfigManager.convert(input);
    }
}
