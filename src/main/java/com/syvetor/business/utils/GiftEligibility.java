/*
 * Decides whether this device may claim a gift, using values kept in preferences: a saved
 * retention day count, a visit count, a reference date and a JSON list of RetentionRule.
 * checkEligibility loads these and picks the first rule whose c equals the last character of the
 * stored device id. It gets the day difference between today and the reference date from
 * DateUtils, optionally updates the stored counters, then passes the rule's a and b with the
 * counts to isEligibleByRule. Every missing value, unmatched rule or exception yields false. When
 * isReport is true the call writes preferences, so calls on the same day keep raising the visit
 * count.
 */
package com.syvetor.business.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.List;

import unnamed.AppLogger;
import unnamed.RetentionRule;

/**
 * 领取资格判定类
 */
public class GiftEligibility {
    /**
     * 检查是否有资格领取
     * @param isReport 是否修改留存天数和访问次数
     * @return true-可以领取，false-不能领取
     */
    public static boolean checkEligibility(boolean isReport) {
        // 1. 读取本地数据
        PrefsHelper prefsHelper = PrefsHelper.getInstance(AppUtils2.getApplication());
        // The defaults -1 and the empty string mark a value that was never written; the validity
        // check below depends on exactly these defaults.
        int savedRetentionDays = prefsHelper.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        int visitCount = prefsHelper.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String retentionDate = prefsHelper.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String rulesJson = prefsHelper.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + savedRetentionDays +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + visitCount +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + retentionDate);
        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + rulesJson);

        // 检查本地数据是否有效
        if (TextUtils.isEmpty(retentionDate) || savedRetentionDays == -1 || visitCount == -1 || TextUtils.isEmpty(rulesJson)) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }


        try {
            // 2. 解析规则数据
            List<RetentionRule> rules = JSON.parseArray(rulesJson, RetentionRule.class);
            // An empty rule list passes this check but matches no rule below, so it also ends in
            // false.
            if (rules == null) {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            // 3. 获取设备标识末位字符
            String deviceId = NetRequestHelper.getStoredDeviceId(AppUtils2.getApplication());
            if (TextUtils.isEmpty(deviceId)) {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
            // Only the last character is compared, and with equals, so case matters; for example
            // an id ending in 7 matches a rule whose c is "7".
            String lastDigit = deviceId.substring(deviceId.length() - 1);

            // 4. 匹配规则
            Integer typeA = null;
            Integer typeB = null;
            // The first matching rule wins because of the break; later rules with the same c are
            // ignored.
            for (RetentionRule rule : rules) {
                if (lastDigit.equals(rule.c)) {
                    typeA = rule.a;
                    typeB = rule.b;
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rule.c + 
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + 
                        typeA + 
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + 
                        typeB);
                    break;
                }
            }
            // a and b are Integer fields, so a rule that lacks either one is refused here rather
            // than failing when unboxed for isEligibleByRule.
            if (typeA == null || typeB == null) {
                return false;
            }

            // 5. 计算留存天数
            Date currentDate = new Date();
            String currentDateStr = DateUtils.formatDate(currentDate);
            int retentionDays = DateUtils.daysBetween(currentDateStr, retentionDate);
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + 
                currentDateStr + 
                StringDecoder.decode(new byte[]{}, new byte[]{}) + 
                retentionDate + 
                StringDecoder.decode(new byte[]{}, new byte[]{}) + 
                retentionDays);

            // -1 is the failure marker from DateUtils.daysBetween.
            if (retentionDays == -1) {
                // 如果计算留存天数失败，返回false
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            if (isReport) {
                // 更新留存天数和访问次数
                int updatedRetentionDays = retentionDays + 1;
                // An unchanged day count means another visit on the same day: saved 3 with visits
                // 2 becomes visits 3. A new day count is stored and the visits restart at 1.
                if (savedRetentionDays == updatedRetentionDays) {
                    visitCount++;
                } else {
                    prefsHelper.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), updatedRetentionDays);
                    savedRetentionDays = updatedRetentionDays;
                    visitCount = 1;
                }

                // 保存更新后的访问次数
                prefsHelper.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), visitCount);
                prefsHelper.commit();

                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + 
                visitCount + 
                StringDecoder.decode(new byte[]{}, new byte[]{}) + 
                savedRetentionDays);
            }

            // 6. 判断领取资格
            boolean eligible = isEligibleByRule(typeA, typeB, savedRetentionDays, visitCount);
            //打印是否有资格
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + eligible);
            return eligible;

        } catch (Exception e) {
            // Any exception, such as malformed rules JSON, is printed and treated as not eligible.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 规则判断
     * @param typeA 留存天数类型 0-大于1天 1-等于1天 2-任意天
     * @param typeB 当天访问次数类型 0-大于1次 1-等于1次 2-任意次
     * @param retentionDays 留存天数
     * @param visitCount 当天访问次数
     * @return 是否有资格领取
     */
    public static boolean isEligibleByRule(int typeA, int typeB, int retentionDays, int visitCount) {
        // A=0, B=0：留存天数大于1且访问次数大于1
        if (typeA == 0 && typeB == 0) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // For example, retentionDays 3 with visitCount 2 passes, while retentionDays 1 fails
            // whatever the visits.
            return retentionDays > 1 && visitCount > 1;
        }

        // A=0, B=1：留存天数大于1且访问次数等于1
        if (typeA == 0 && typeB == 1) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return retentionDays > 1 && visitCount == 1;
        }

        // A=0, B=2：留存天数大于1，不论访问次数
        if (typeA == 0 && typeB == 2) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return retentionDays > 1;
        }

        // A=1, B=0：留存天数等于1且访问次数大于1
        if (typeA == 1 && typeB == 0) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return retentionDays == 1 && visitCount > 1;
        }

        // A=1, B=1：留存天数等于1且访问次数等于1
        if (typeA == 1 && typeB == 1) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return retentionDays == 1 && visitCount == 1;
        }

        // A=1, B=2：留存天数等于1，不论访问次数
        if (typeA == 1 && typeB == 2) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return retentionDays == 1;
        }

        // A=2, B=0：不论留存天数，访问次数大于1
        if (typeA == 2 && typeB == 0) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return visitCount > 1;
        }

        // A=2, B=1：不论留存天数，访问次数等于1
        if (typeA == 2 && typeB == 1) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return visitCount == 1;
        }

        // A=2, B=2：不论留存天数和访问次数
        if (typeA == 2 && typeB == 2) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }

        // Any pair outside the nine handled combinations, for example a equal to 3, is refused.
        return false;
    }
}
