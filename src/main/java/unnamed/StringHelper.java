package unnamed;

public class StringHelper {
    public static String convert(String input) {
        return StringConverter.convert(input);
    }
}
