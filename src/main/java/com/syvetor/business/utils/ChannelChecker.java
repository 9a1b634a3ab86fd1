/*
 * Answers yes-or-no and naming questions about the install by comparing fixed strings from
 * StringDecoder.decode against three inputs: the channel from ChannelReader.getChannel, the ROM
 * setting ConfigKeys.configNUpper, and for some checks the account user id or Build.MANUFACTURER.
 * Every method is static, and the only state kept here is the two static constants built once at
 * class load, plus flags read from AppConfig. Composite checks such as isExcludedChannel,
 * isEligible and isEligibleRomDevice call or repeat the narrower checks, so editing one group of
 * constants can change several answers. Matching uses exact, case-sensitive equals, except where
 * startsWith tests a prefix.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.RouterServiceManager;
import com.syvetor.vipgift.StringDecoder;

/**
 * 渠道检测类
 * 负责检测应用的渠道信息和特殊渠道处理
 */
public class ChannelChecker {
    
    // 定义目标渠道名称
    public static final String targetChannel = StringDecoder.decode(new byte[] {}, new byte[] {});
    
    // 排除渠道列表
    private static final List<String> excludedChannels = new ArrayList<>();
    
    static {
        // Runs once at class load, after the list above is created. Lookups later use contains,
        // which compares with equals, so the order of these twelve entries does not matter and a
        // repeated entry only adds a redundant match.
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
        excludedChannels.add(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * 检查是否是目标渠道
     */
    public static boolean isTargetChannel(Context context) {
        // equals is called on the returned channel, so this relies on ChannelReader.getChannel
        // giving a non-null string. The match is exact, so a channel that differs only in letter
        // case or spacing gives false.
        String channelA = ChannelReader.getChannel(context);
        return channelA.equals(targetChannel);
    }
    
    /**
     * 检查是否是排除渠道
     */
    public static boolean isExcludedChannel(Context context) {
        // The channel is read once for the list lookup, but each special check below reads it
        // again on its own.
        String currentChannel = ChannelReader.getChannel(context);
        
        // 首先检查是否在预定义的排除列表中
        if (excludedChannels.contains(currentChannel)) {
            return true;
        }
        
        // 然后检查各种特殊渠道
        if (isSpecialChannelA(context)) return true;
        // The checks short-circuit in the order A, B, C, E, D. Each one can only add true, so
        // reordering them does not change the result, only which checks run and write log lines.
        // For example, when A matches, B and C are never called; when A and B miss, C always runs
        // and logs even if it misses too.
        if (isSpecialChannelB(context)) return true;
        if (isSpecialChannelC(context)) return true;
        if (isSpecialChannelE(context)) return true;
        if (isSpecialChannelD(context)) return true;
        
        // Reached only when the channel is outside the twelve listed entries and none of the five
        // special groups match.
        return false;
    }
    
    /**
     * 检查是否为特殊渠道A
     */
    public static boolean isSpecialChannelA(Context context) {
        // Eight decoded constants are compared one after another, and the || chain stops at the
        // first match.
        String currentChannel = ChannelReader.getChannel(context);
        if(currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
        ){
            // Logs only on a match, appending the channel to a decoded message; a miss returns
            // without logging.
            AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + currentChannel);
            return true;
        }
        return false;
    }
    
    /**
     * 检查是否为特殊渠道B
     */
    public static boolean isSpecialChannelB(Context context) {
        // isEligible calls this check twice per call, once for its log line and once for its
        // result, so a matching channel writes this log line twice.
        String currentChannel = ChannelReader.getChannel(context);
        if(currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
        ){
            AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + currentChannel);
            return true;
        }
        return false;
    }
    
    /**
     * 检查是否为特殊渠道F
     */
    public static boolean isSpecialChannelF(Context context) {
        // The decoded constant sits on the left of equals, so a null channel gives false here
        // instead of throwing.
        String currentChannel = ChannelReader.getChannel(context);
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(currentChannel);
    }
    
    /**
     * 检查是否为特殊渠道C
     */
    public static boolean isSpecialChannelC(Context context) {
        String currentChannel = ChannelReader.getChannel(context);
        if(currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))){
            // This check logs on a miss as well as on a match, so every call leaves exactly one
            // log line.
            AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + currentChannel);
            return true;
        }
        AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + currentChannel);
        return false;
    }
    
    /**
     * 检查是否为特殊渠道D
     */
    public static boolean isSpecialChannelD(Context context) {
        // isExcludedChannel tests this group last, after E.
        String currentChannel = ChannelReader.getChannel(context);
        if(currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
        ){
            AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + currentChannel);
            return true;
        }
        return false;
    }
    
    /**
     * 检查是否为特殊渠道E
     */
    public static boolean isSpecialChannelE(Context context) {
        // isExcludedChannel tests this group before D, so when a channel is in both groups only
        // E's log line appears.
        String currentChannel = ChannelReader.getChannel(context);
        if(currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) 
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
                || currentChannel.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))
        ){
            AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + currentChannel);
            return true;
        }
        return false;
    }
    
    /**
     * 根据ROM配置返回对应名称
     */
    public static String getRomName(Context context) {
        String configN = ConfigKeys.configNUpper;
        // Each decoded key is on the left of equals, so a null configN falls through to the
        // default instead of throwing. Keys are tried top to bottom and the first equal one wins,
        // so if two keys were equal the later branch could never be reached.
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else {
            // Default name for any configN outside the seven keys, including null.
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
    }
    
    /**
     * 根据ROM配置返回对应版本
     */
    public static String getRomVersion() {
        // Parallel to getRomName, with seven keyed branches plus a default, all on configNUpper.
        // Editing one chain does not update the other.
        String configN = ConfigKeys.configNUpper;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        else {
            // Default version for any configN outside the seven keys, including null.
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
    }
    
    /**
     * 检查是否符合条件
     */
    public static boolean isEligible(Context context) {
        // The flag is read once and reused. The other three checks are evaluated once for the log
        // line and again for the return, so each can run twice.
        boolean firstLaunchPending = AppConfig.getInstance().isFirstLaunchPending();
        // String concatenation evaluates every check whatever the outcome, so this line always
        // shows all four values, even when the first one is false.
        AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + isSupportedRom() + StringDecoder.decode(new byte[] {}, new byte[] {}) + firstLaunchPending + StringDecoder.decode(new byte[] {}, new byte[] {}) + isSpecialChannelB(context) + StringDecoder.decode(new byte[] {}, new byte[] {}) + isTargetManufacturer());
        // All four must hold. Evaluation stops at the first false; for example, on an unsupported
        // ROM neither isSpecialChannelB nor isTargetManufacturer runs a second time.
        return isSupportedRom() && firstLaunchPending && isSpecialChannelB(context) && isTargetManufacturer();
    }
    
    /**
     * 检查是否启用特性
     */
    public static boolean isFeatureEnabled() {
        // The flag is fetched before the ROM test and not inside the && expression, so
        // consumeFirstFlag is called on every invocation, even when isRomPrefixSupported is false.
        // Moving the call into the short-circuit expression would skip it in that case.
        boolean shouldUpdate = AppConfig.getInstance().consumeFirstFlag();
        // True only when both hold; on an unsupported prefix the result is false even though the
        // flag call above has already run.
        return isRomPrefixSupported() && shouldUpdate;
    }
    
    /**
     * 检查是否支持的ROM
     */
    public static boolean isSupportedRom() {
        // Six exact keys with no prefix matching; any other value, including null, gives false.
        String configN = ConfigKeys.configNUpper;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * 检查是否支持的ROM前缀
     */
    public static boolean isRomPrefixSupported() {
        String configN = ConfigKeys.configNUpper;
        // This first test is a prefix match, so any configN that begins with the decoded string
        // passes, while the other four values must be equal in full. configN must be non-null here
        // because startsWith is called on it.
        if (configN.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            return true;
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * 检查是否目标制造商
     */
    public static boolean isTargetManufacturer() {
        // Build.MANUFACTURER is compared exactly, so a maker reported in different letter case
        // gives false.
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(Build.MANUFACTURER);
    }
    
    /**
     * 获取渠道列表
     */
    public static List<String> getChannelList() {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls. It always gets two adds: the ROM name first, then targetChannel.
        List<String> channelList = new ArrayList<>();
        // 添加ROM名称
        channelList.add(getRomName(AppUtils2.getApplication()));
        // 添加渠道名称
        channelList.add(targetChannel);
        return channelList;
    }
    
    /**
     * 检查是否是允许的ROM
     */
    public static boolean isPrimaryRomAllowed() {
        // Only one configN value makes the answer depend on AppConfig. For that value,
        // shouldPromptUpdate decides directly; every other value, including null, is allowed
        // outright.
        String configN = ConfigKeys.configNUpper;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(configN)) {
            if (AppConfig.getInstance().shouldPromptUpdate()) {
                return true;
            }
            return false;
        }
        return true;
    }
    
    /**
     * 检查渠道是否为指定的特殊渠道
     */
    public static boolean isStrictTargetMatch(Context context) {
        String channels = ChannelReader.getChannel(context);
        // Channel and account id are each fetched once and reused by every comparison below. The
        // chained call needs getAccountService to be non-null, while the id itself only ever goes
        // into equals as the argument.
        String accountId = RouterServiceManager.getInstance().getAccountService().getUserId();
        
        // 首选检查目标渠道
        if (targetChannel.equals(channels) && targetChannel.equals(accountId)) {
            // This first match needs the channel and the account id both to equal targetChannel
            // itself.
            AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
            return true;
        }
        
        // 特定ROM配置下的额外检查
        if(ConfigKeys.configNUpper.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) || ConfigKeys.configNUpper.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // Reached only when configNUpper equals one of the two decoded values. Each of the
            // five pairs needs the channel and the account id to match their own constants at the
            // same time, and the first matching pair returns true.
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                AppLogger.info(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                return true;
            }
        }
        
        // For any configN outside the two values, only the targetChannel pair above can give true.
        return false;
    }
    
    /**
     * 检查是否是目标渠道或所属ROM
     */
    public static boolean isTargetRomChannel(Context context) {
        String channels = ChannelReader.getChannel(context);
        // Same shape as isStrictTargetMatch, but only the channel is compared and no account id is
        // read.
        if (targetChannel.equals(channels)) {
            return true;
        }
        
        // 特定ROM配置下的额外检查
        if(ConfigKeys.configNUpper.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) || ConfigKeys.configNUpper.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // These five channel constants are checked only under the two configN values; for
            // other values only targetChannel can match.
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels)) {
                return true;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels)) {
                return true;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels)) {
                return true;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels)) {
                return true;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 检查是否不是受限渠道
     */
    public static boolean isNotRestrictedChannel(Context context) {
        String channels = ChannelReader.getChannel(context);
        // Inverse of the isStrictTargetMatch pattern: a matching channel and account pair returns
        // false. There is no targetChannel test here, so for a configN outside the two values the
        // result is true right after both inputs are read.
        String accountId = RouterServiceManager.getInstance().getAccountService().getUserId();
        
        // 特定ROM配置下的额外检查
        if(ConfigKeys.configNUpper.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) || ConfigKeys.configNUpper.equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // Each pair needs both equalities; a matching channel with a different account id is
            // not restricted.
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                return false;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                return false;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                return false;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                return false;
            }
            if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(channels) && StringDecoder.decode(new byte[] {}, new byte[] {}).equals(accountId)) {
                return false;
            }
        }
        
        // Reached when the ROM value is outside the two values or no channel and account pair
        // matched.
        return true;
    }
    
    /**
     * 检查ROM配置是否带有指定前缀
     */
    public static boolean startsWithRomPrefix() {
        // A prefix test only. configNUpper must be non-null because startsWith is called on it.
        return ConfigKeys.configNUpper.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    
    /**
     * 检查ROM是否可能激活
     */
    public static boolean isEligibleRomDevice() {
        // Everything is gated on isFirstLaunchPending: when it is false the method returns false
        // whatever the ROM or channel. Inside, the five prefixes are tried in order and the first
        // one that matches settles the result by returning. So a configN that starts with both an
        // earlier and a later prefix is judged only by the earlier branch.
        if(AppConfig.getInstance().isFirstLaunchPending()){
            // 匹配该前缀时直接允许
            if(ConfigKeys.configNUpper.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) return true;
            
            // 匹配该前缀时检查渠道
            if(ConfigKeys.configNUpper.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                // 首选检查渠道
                if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(ChannelReader.getChannel(AppUtils2.getApplication()))) {
                    return true;
                }
                // 额外检查渠道
                if (targetChannel.equals(ChannelReader.getChannel(AppUtils2.getApplication()))) {
                    // A second channel accepted for this prefix is targetChannel. The channel is
                    // read again from AppUtils2.getApplication() rather than reused, and no caller
                    // context is involved.
                    return true;
                }
                // A matching prefix with neither channel stops here with false; the later prefixes
                // are not tried.
                return false;
            }
            
            // 机型检查
            if(ConfigKeys.configNUpper.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                // Each of the three remaining prefixes accepts exactly one decoded channel and
                // returns false for any other.
                if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(ChannelReader.getChannel(AppUtils2.getApplication()))) {
                    return true;
                }
                return false;
            }
            if(ConfigKeys.configNUpper.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(ChannelReader.getChannel(AppUtils2.getApplication()))) {
                    return true;
                }
                return false;
            }

            // 渠道检查
            if(ConfigKeys.configNUpper.startsWith(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                if(StringDecoder.decode(new byte[] {}, new byte[] {}).equals(ChannelReader.getChannel(AppUtils2.getApplication()))) {
                    return true;
                }
                return false;
            }
        }
        
        // Reached when the first-launch flag is false or configNUpper starts with none of the five
        // prefixes.
        return false;
    }
}
