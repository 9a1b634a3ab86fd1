/*
 * Checks an identity-card number string against a fixed series of rules and returns the message
 * constant of the first rule that fails, or an empty string when all pass. validate drives the
 * flow: it checks the length, then builds a body from the input. For 18 characters the body is the
 * input minus its last character; for 15 characters a decoded segment is spliced in after the
 * sixth character. It then runs the format, birth-date pattern, age, month, day, region and
 * check-character tests in that order, calling checkFormat, isValidDate, regionCodes and
 * verifyChecksum along the way. No state is shared between calls, because each helper rebuilds its
 * pattern or table every time.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * 身份证号码验证工具类
 */
public class IdCardValidator {

    public static final String NULL_RESULT = null;

    /**
     * Failure messages that validate returns as they are, one per check, so a caller can tell
     * which rule rejected the number by comparing the result with these constants.
     */
    public static final String INVALID_LENGTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String INVALID_FORMAT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String INVALID_BIRTH_DATE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String BIRTH_DATE_OUT_OF_RANGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String INVALID_MONTH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String INVALID_DAY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String INVALID_REGION = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String INVALID_CHECKSUM = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * 功能：身份证的有效验证
     * @param idCard 身份证号码
     * @return 有效：返回"" 无效：返回String信息
     * @throws ParseException
     */
    public static String validate(String idCard) throws ParseException {
        // Start time for the elapsed-time print; the print only fires when the elapsed
        // milliseconds exceed the fixed constant, and the same guard is repeated before every
        // return in this class.
        long startTime = System.currentTimeMillis();

        //判断身份证号码长度
        if (idCard.length() != 15 && idCard.length() != 18) {
            String result = INVALID_LENGTH;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }


        //取号码本体：18位取前17位，15位在第6位后补入一段字符串
        String newIdCard;
        // For 18 characters, substring(0, 17) drops the final character, which verifyChecksum
        // later recomputes. For 15 characters, the first six and the last nine characters are
        // joined around a decoded segment, so both lengths go through the same fixed-offset checks
        // below.
        if (idCard.length() == 18) {
            newIdCard = idCard.substring(0, 17);
        } else if (idCard.length() == 15) {
                            newIdCard = idCard.substring(0, 6) + StringDecoder.decode(new byte[]{}, new byte[]{}) + idCard.substring(6, 15);
        } else {
            newIdCard = "";
        }

        //验证身份证号码格式(连续性)
        if (!checkFormat(newIdCard)) {
            String result = INVALID_FORMAT;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        //判断是否是合法的身份证出生日期(连续性)
        String birthDate = newIdCard.substring(6, 10) + StringDecoder.decode(new byte[]{}, new byte[]{}) + newIdCard.substring(10, 12) + StringDecoder.decode(new byte[]{}, new byte[]{}) + newIdCard.substring(12, 14);
        if (!isValidDate(birthDate)) {
            String result = INVALID_BIRTH_DATE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        //判断出生年月是否超出合理年龄
        GregorianCalendar currDay = new GregorianCalendar();
        // The parse pattern is decoded at run time and is applied to the same year/month/day
        // layout as birthDate above. If the parse throws, the catch below swallows it and the
        // range check is skipped rather than failing the number.
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // 年份差
            int year = currDay.get(Calendar.YEAR) - Integer.parseInt(newIdCard.substring(6, 10));
            // 年份差合理时再比较：当前时间的毫秒(now)-生日时间的毫秒(birth)
            if (year > 150 || currDay.getTime().getTime() - formatter.parse(newIdCard.substring(6, 10) + StringDecoder.decode(new byte[]{}, new byte[]{}) + newIdCard.substring(10, 12) + StringDecoder.decode(new byte[]{}, new byte[]{}) + newIdCard.substring(12, 14)).getTime() < 0) {
                String result = BIRTH_DATE_OUT_OF_RANGE;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431840L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //判断是否有效的月份
        if (Integer.parseInt(newIdCard.substring(10, 12)) > 12 || Integer.parseInt(newIdCard.substring(10, 12)) == 0) {
            String result = INVALID_MONTH;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        //判断是否有效的日期
        if (Integer.parseInt(newIdCard.substring(12, 14)) > 31 || Integer.parseInt(newIdCard.substring(12, 14)) == 0) {
            String result = INVALID_DAY;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        //判断地区码是否有效
        Hashtable<String, String> areaCodeList = regionCodes();
        String areaCode = areaCodeList.get(newIdCard.substring(0, 2));
        if (areaCode == null) {
            String code = INVALID_REGION;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return code;
        }

        //判断最后一位的值
        String checkResult = idCard.toUpperCase();

        // For 15-character input this always passes, since verifyChecksum compares only when the
        // original has 18 characters.
        if (!verifyChecksum(newIdCard, checkResult)) {
            String result = INVALID_CHECKSUM;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The empty string is the success result; every failure path above returns one of the
        // message constants instead.
        return "";
    }

    /**
     * 功能：验证身份证最后一位
     * @param newIdCard 不带校验码身份证
     * @param idCard    原身份证
     * @return 校验通过:返回true 否则返回false
     */
    private static boolean verifyChecksum(String newIdCard, String idCard) {
        long startTime = System.currentTimeMillis();
        // Eleven check codes, one for each remainder of sum % 11 from 0 to 10, so a non-negative
        // sum always indexes within the array.
        String[] checkCodes = {StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})}; //存储校验码
        // Seventeen weights kept as strings, one per body position, each parsed to int inside the
        // loop.
        String[] Wi = {StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})}; //加权因子
        int sum = 0;
        // Each of the first 17 body characters is parsed as a single digit and multiplied by its
        // weight. A non-digit character throws NumberFormatException, and a body shorter than 17
        // characters throws StringIndexOutOfBoundsException.
        for (int i = 0; i < 17; i++) {
            sum = sum + (Integer.parseInt(String.valueOf(newIdCard.charAt(i))) * Integer.parseInt(Wi[i]));
        }
        // Worked example: a sum of 257 gives 257 % 11 = 4, so checkCodes[4] is appended. The
        // resulting 18-character string must then equal the upper-cased input exactly.
        newIdCard = newIdCard + checkCodes[sum % 11];
        // The comparison applies only to 18-character input, so shorter input falls through to the
        // true return below.
        if (idCard.length() == 18 && !newIdCard.equals(idCard)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * 功能：设置地区编码
     * @return Hashtable 对象
     */
    private static Hashtable<String, String> regionCodes() {
        long startTime = System.currentTimeMillis();
        // Thirty-five put calls follow. If two decoded keys were equal, the later put would
        // overwrite the earlier one, leaving fewer entries.
        Hashtable<String, String> codes = new Hashtable<String, String>();
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return codes;
    }

    /**
     * 功能：判断字符串是否为日期格式
     * @param strDate 日期字符串
     * @return 是日期格式 : true   否则为false
     */
    public static boolean isValidDate(String strDate) {
        long startTime = System.currentTimeMillis();
        // The pattern is compiled again on every call. matches() requires the whole string to fit
        // the pattern, not just a part of it, and the method is public, so it can also be used
        // outside validate.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (pattern.matcher(strDate).matches()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }

    /**
     * 功能：判断号码本体是否符合格式要求
     * @param str 字符串
     * @return 符合要求 : true   不符合要求 : false
     */
    private static boolean checkFormat(String str) {
        long startTime = System.currentTimeMillis();
        // This uses the same whole-string matching as isValidDate, applied to the body. validate
        // relies on a true result here before its fixed-offset substring and parseInt calls.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (pattern.matcher(str).matches()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431840L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }

}
