package unnamed;

/**
 * One rule of the gift eligibility (fastjson bean): devices whose id ends with {@code c} qualify by the retention-day
 * type {@code a} and the visit-count type {@code b} (0 more than one, 1 exactly one, 2 any).
 */
public class RetentionRule {

    public Integer a;
    public Integer b;
    public String c;
}
